/*
 * Sets the ad view held by AdImageLoadListener to GONE once its fade-out ends; without this the
 * view would be drawn again at full opacity after the animation.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

/**
 * 淡出动画结束之后隐藏广告视图
 */
class HideAfterFadeListener extends SimpleAnimationListener {

    final AdImageLoadListener listener;

    HideAfterFadeListener(AdImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        listener.view.setVisibility(View.GONE);
    }

}
