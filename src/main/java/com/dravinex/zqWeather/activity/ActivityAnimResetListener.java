/*
 * Animation listener that clears MainActivity's isDisabled flag when an animation ends, so the
 * screen takes input again.
 */
package com.dravinex.zqWeather.activity;

import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

/**
 * 动画重置监听器
 */
class ActivityAnimResetListener extends SimpleAnimationListener {

	private final MainActivity activity;
	
	ActivityAnimResetListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// StartActivityAnimListener sets this same flag to true when its animation starts.
		activity.isDisabled = false;
	}
}
