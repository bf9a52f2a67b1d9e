/*
 * Makes the answer slots blink while an animation repeats, and queues activity.hideHintRunnable
 * when the animation ends. The blink state is activity.hintPanelShown, which flips on every
 * repeat.
 */
package com.dravinex.zqWeather.activity;

import android.os.Handler;
import android.view.animation.Animation;

import com.dravinex.zqWeather.R;

class GuessAnimationListener implements Animation.AnimationListener {
    final GuessActivity activity;

    GuessAnimationListener(GuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Reset here so the first repeat switches to the hint color.
        activity.hintPanelShown = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Toggle the slot colors on every repeat so the answer blinks
        activity.hintPanelShown = !activity.hintPanelShown;

        for (int index = 0; index < activity.answerSlots.size(); ++index) {
            int textColor;
            if (activity.hintPanelShown) {
                textColor = activity.getResources().getColor(R.color.hint_text_color);
            } else {
                // The off phase restores the normal colors. Slots listed in the first hintCount
                // entries of hintOrder get the normal text color, and the rest get the input
                // color.
                if (activity.hintOrder != null
                        && activity.hintOrder.subList(0, activity.hintCount).contains(index)) {
                    textColor = activity.getResources().getColor(R.color.normal_text_color);
                } else {
                    textColor = activity.getResources().getColor(R.color.input_text_color);
                }
            }
            activity.answerSlots.get(index).textView.setTextColor(textColor);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Any pending hideHintRunnable on the old handler is removed first, so it runs only once.
        // The new Handler binds to the looper of the calling thread.
        if (activity.handler != null) {
            activity.handler.removeCallbacks(activity.hideHintRunnable);
            activity.handler = null;
        }
        activity.handler = new Handler();
        activity.handler.post(activity.hideHintRunnable);
    }
}
