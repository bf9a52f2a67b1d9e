/*
 * On the first global layout only, records the screen positions of contentSnapshotView and
 * searchPanel into MainActivity's shared static arrays, which the card animations use to scale
 * their durations.
 */
package com.dravinex.zqWeather.activity;

import android.view.ViewTreeObserver;

/**
 * 首次布局时记录视图在屏幕上的位置。
 */
class LocationCaptureListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final MainActivity activity;
	
	LocationCaptureListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onGlobalLayout() {
		// pendingFlag keeps later layouts from overwriting the first measurement.
		if (!activity.pendingFlag) {
			activity.pendingFlag = true;
			activity.contentSnapshotView.getLocationOnScreen(MainActivity.viewLocation);
			activity.searchPanel.getLocationOnScreen(MainActivity.viewLocationAlt);
		}
	}
}
