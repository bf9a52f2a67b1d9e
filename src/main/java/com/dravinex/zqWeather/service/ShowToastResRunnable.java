package com.dravinex.zqWeather.service;

import com.dravinex.zqWeather.dialog.ToastUtil;

/**
 * Posted to a handler so the toast is shown on the thread that owns that handler's looper; resId
 * is a string resource id.
 */
class ShowToastResRunnable implements Runnable {

	@Override
	public void run() {
		ToastUtil.showResText(updateService, resId, 0).show();
	}

	ShowToastResRunnable(UpdateService s, int r) {
		updateService = s;
		resId = r;
	}

	final UpdateService updateService;
	final int resId;

}
