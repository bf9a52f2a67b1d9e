package com.dravinex.zqWeather.activity;

import com.dravinex.zqWeather.dialog.DismissListener;

/**
 * Calls initUmeng(null) when the dialog is dismissed.
 */
class ReloadCallbackListener implements DismissListener {

	final MainActivity activity;

	ReloadCallbackListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.initUmeng(null);
	}
}
