/*
 * When the animation it listens to ends, hides saidBubble and starts a new fade-out on it that
 * waits 4000 ms and then runs for 500 ms.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

/**
 * 动画结束后隐藏说话气泡
 */
class FadeOutAnimationListener extends SimpleAnimationListener {
    final MainActivity activity;

    FadeOutAnimationListener(MainActivity activity) {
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
