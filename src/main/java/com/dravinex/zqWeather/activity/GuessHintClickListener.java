/*
 * Buys a hint for 50 tokens. It charges both the local count and the growth manager, saves
 * progress and persists the new hint count. It then rebuilds the letter grid and answer slots from
 * scratch and replays every hint bought so far into them. With fewer than 50 tokens nothing is
 * charged, and the info dialog appears instead.
 */
package com.dravinex.zqWeather.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.CountDialog;

class GuessHintClickListener implements View.OnClickListener {

    final GuessActivity activity;
    final CountDialog dialog;

    GuessHintClickListener(GuessActivity activity, CountDialog countDialog) {
        this.activity = activity;
        this.dialog = countDialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor;
        this.dialog.dismiss();
        // Example: 120 tokens become 70, while 49 tokens fall through to showInfoDialog().
        if (this.activity.tokenNum >= 50) {
            this.activity.tokenNum = this.activity.tokenNum - 50;
            this.activity.growUpManager.addToken(-50);
            this.activity.saveProgress();
            GuessActivity guessActivity = this.activity;
            guessActivity.hintCount = guessActivity.hintCount + 1;
            ((TextView) this.activity.findViewById(R.id.coin_num)).setText(new StringBuilder(String.valueOf(this.activity.tokenNum)).toString());
            editor = this.activity.prefs.edit();
            editor.putInt("guess_question_hint_num", this.activity.hintCount);
            editor.commit();
            // Letters, slots and layout are emptied before the rebuild so the replay starts from a
            // blank board; currentSlot is reset here and recomputed after the replay.
            this.activity.currentSlot = 0;
            if (this.activity.letters != null) {
                this.activity.letters.clear();
            }
            if (this.activity.answerSlots != null) {
                this.activity.answerSlots.clear();
            }
            if (this.activity.answerLayout != null) {
                this.activity.answerLayout.removeAllViews();
            }
            // hintOrder and answerLetterIndexes stay as initQuestion built them.
            this.activity.splitAnswerLetters(this.activity.question.content);
            this.activity.createAnswerSlots(this.activity.question.answer.length());
            this.activity.letterGrid.setAdapter(new GridItemAdapter(this.activity));
            this.activity.letterGrid.setOnItemClickListener(this.activity);
            // Hint i puts letter answerLetterIndexes[i] into slot hintOrder[i] and stores that
            // letter index in viewTag, so both lists must hold at least hintCount entries.
            for (int i = 0; i < this.activity.hintCount; i++) {
                AnswerSlotHolder holder = this.activity.answerSlots.get(Integer.valueOf(this.activity.hintOrder.get(i).intValue()));
                if (holder != null) {
                    holder.textView.setText(this.activity.letters.get(this.activity.answerLetterIndexes.get(i).intValue()));
                    holder.textView.setBackgroundResource(R.drawable.zqw_guess_answer_slot_used);
                    holder.text = this.activity.letters.get(this.activity.answerLetterIndexes.get(i).intValue());
                    holder.viewTag = this.activity.answerLetterIndexes.get(i).intValue();
                }
            }
            // The first slot whose viewTag is still -1 becomes the next input slot; if every slot
            // is filled, currentSlot stays 0.
            for (int i = 0; i < this.activity.answerSlots.size(); i++) {
                if (this.activity.answerSlots.get(i).viewTag == -1) {
                    this.activity.currentSlot = i;
                    break;
                }
            }
            // When hintCount reaches the size of hintOrder, every hint has been used and the
            // correct dialog is shown.
            if (this.activity.hintCount == this.activity.hintOrder.size()) {
                this.activity.showCorrectDialog();
                return;
            }
            return;
        }
        this.activity.showInfoDialog();
    }
}
