/*
 * Slides the clicked view out, using the activity's isBusy flag so clicks are ignored until
 * SlideAnimationEndListener or DialogDismissListener clears it.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 点击后让被点击的视图滑出，动画进行中忽略重复点击
 */
class SlideAnimationClickListener implements View.OnClickListener {

    final MainActivity activity;
    final View view;

    SlideAnimationClickListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isBusy) {
            activity.isBusy = true;

            // Shifts the view one width right and one height up over 500 ms; fillAfter holds it
            // there.
            TranslateAnimation slideAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 1.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, -1.0F);
            slideAnim.setFillAfter(true);
            slideAnim.setDuration(500);
            slideAnim.setAnimationListener(new SlideAnimationEndListener(this));
            // The clicked view slides, while adLayout is later found in the constructor's view.
            view.startAnimation(slideAnim);

        }
    }
}
