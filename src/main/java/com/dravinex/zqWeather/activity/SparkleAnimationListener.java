/*
 * Removes one sparkle from the weather animation layout when its animation ends, by posting this
 * object to the activity's handler.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

/**
 * 闪电动画结束后移除闪电
 */
class SparkleAnimationListener extends SimpleAnimationListener implements Runnable {

	private final MainActivity activity;
	private final View sparkleView;

	SparkleAnimationListener(MainActivity activity) {
		this.activity = activity;
		// The view is captured here, so a later sparkle stored in activity.sparkleView does not
		// change which view this listener removes.
		this.sparkleView = activity.sparkleView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.handler.post(this);
	}

	@Override
	public void run() {
		activity.weatherAnimation.rootLayout.removeView(sparkleView);
	}
}
