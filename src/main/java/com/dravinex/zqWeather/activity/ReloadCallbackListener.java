package com.dravinex.zqWeather.activity;

import com.dravinex.zqWeather.dialog.DismissListener;

/**
 * Opens the share dialog when the AQI dialog closes through its share action.
 */
class ReloadCallbackListener implements DismissListener {

	final MainActivity activity;

	ReloadCallbackListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.showShareDialog();
	}
}
