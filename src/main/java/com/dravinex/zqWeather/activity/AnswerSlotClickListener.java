/*
 * Clears a letter from an answer slot when the player taps it, and returns that letter to the pick
 * grid. Each slot view's tag is its position in activity.answerSlots. Slots that a hint filled are
 * left alone. Clearing a slot before the current input cursor moves the cursor back to it and
 * resets every slot's color.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.R;

public class AnswerSlotClickListener implements View.OnClickListener {
    final GuessActivity activity;

    public AnswerSlotClickListener(GuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int position =  (Integer) view.getTag();

        // Slots filled by a hint cannot be cleared
        for (int index = 0; index < activity.hintCount; ++index) {
            if (activity.hintOrder.get(index) == position) {
                return;
            }
        }

        AnswerSlotHolder slot = activity.answerSlots
                .get(position);
        // A viewTag of -1 marks an empty slot. Any other value is the tag of the grid letter
        // placed here, so findViewWithTag finds that letter and makes it visible again.
        if (slot != null && slot.viewTag != -1) {
            slot.textView.setText("");
            slot.textView
                    .startAnimation(activity.animations.get(2));
            activity.letterGrid.findViewWithTag(slot.viewTag)
                    .setVisibility(View.VISIBLE);
            slot.viewTag = -1;

            // Example: slots 0 to 3 are filled and currentSlot is 4. Clearing slot 1 sets
            // currentSlot to 1, so the next letter fills the gap, and stops any animation on the
            // answer layout. Clearing a slot at or after currentSlot leaves the cursor and the
            // colors unchanged.
            if (position < activity.currentSlot) {
                activity.currentSlot = position;
                activity.answerLayout.clearAnimation();

                for (int index = 0; index < activity.answerSlots.size(); ++index) {
                    if (activity.hintOrder != null
                            && activity.hintOrder.subList(0, activity.hintCount).contains(index)) {
                        activity.answerSlots.get(index).textView.setTextColor(activity
                                .getResources().getColor(R.color.normal_text_color));
                    } else {
                        activity.answerSlots.get(index).textView.setTextColor(activity
                                .getResources().getColor(R.color.input_text_color));
                    }
                }
            }
        }
    }
}
