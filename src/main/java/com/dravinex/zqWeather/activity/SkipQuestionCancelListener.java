/*
 * Moves past the current question when its dialog is cancelled. It advances the index, adds one to
 * the combo and five tokens, and clears the hint state both in memory and in preferences. Then it
 * loads the next question.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.EventTracker;

class SkipQuestionCancelListener implements DialogInterface.OnCancelListener {
    final GuessActivity activity;

    SkipQuestionCancelListener(GuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.questionIndex = activity.questionIndex + 1;
        activity.questionCombo = activity.questionCombo + 1;
        activity.tokenNum = activity.tokenNum + 5;
        activity.growUpManager.addToken(5);
        activity.saveProgress();
        activity.hintCount = 0;
        // Every 20th index is reported, for example when moving from 19 to 20.
        if (activity.questionIndex % 20 == 0)
            EventTracker.trackEvent22(App.getInstance().getApplicationContext(),
                    activity.questionIndex);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("guess_question_index", activity.questionIndex);
        editor.putInt("guess_question_hint_num", 0);
        // The hint order is stored as the literal string "null". All of these values are committed
        // before checkNextQuestion runs.
        editor.putString("guess_question_hint_order", "null");
        editor.commit();
        activity.checkNextQuestion();
    }
}
