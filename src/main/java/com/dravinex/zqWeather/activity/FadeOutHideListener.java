/*
 * At the end of the animation it is attached to, sets saidBubble to GONE and then starts a new
 * alpha animation on it from full to zero opacity, delayed 4000 ms and lasting 500 ms.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

class FadeOutHideListener extends SimpleAnimationListener {

    final MainActivity activity;

    FadeOutHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        alpha.setStartOffset(4000);
        alpha.setDuration(500);
        activity.saidBubble.setVisibility(View.GONE);
        activity.saidBubble.startAnimation(alpha);
    }
}
