/*
 * Removes the overlay from rootLayout once its fade-out animation ends. The end callback posts
 * this same object to the activity's handler, and run then detaches the view, nulls overlayView
 * and clears isOverlayBusy.
 */
package com.dravinex.zqWeather.activity;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

/**
 * 引导层淡出后移除引导层
 */
class HideOverlayListener extends SimpleAnimationListener implements Runnable {

	private final MainActivity activity;

	HideOverlayListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The view is removed after the current draw pass.
		activity.handler.post(this);
	}

	@Override
	public void run() {
		((ViewGroup) activity.rootLayout).removeView(activity.overlayView);
		activity.overlayView = null;
		activity.isOverlayBusy = false;
	}
}
