/*
 * Removes the popup from contentRoot after its fade-out. onAnimationEnd posts this object to the
 * activity's handler, and run then detaches popupView, nulls it and clears isPopupShowing.
 */
package com.dravinex.zqWeather.activity;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

/**
 * 侧滑引导层淡出后移除引导层
 */
class PopupHideListener extends SimpleAnimationListener implements Runnable {

	private final MainActivity activity;

	PopupHideListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The removal is deferred to a later handler turn rather than done inside the animation
		// callback.
		activity.handler.post(this);
	}

	@Override
	public void run() {
		((ViewGroup) activity.contentRoot).removeView(activity.popupView);
		activity.popupView = null;
		activity.isPopupShowing = false;
	}
}
