/*
 * Runnable that shows a short toast of a string resource with the UpdateService as context; the
 * Handler it is posted to decides which thread runs it.
 */
package com.dravinex.zqWeather.service;

import android.widget.Toast;

import com.dravinex.zqWeather.dialog.ToastUtil;

class ShowToastResRunnable implements Runnable {

	@Override
	public void run() {
		ToastUtil.showResText(updateService, resId, Toast.LENGTH_SHORT).show();
	}

	ShowToastResRunnable(UpdateService s, int r) {
		updateService = s;
		resId = r;
	}

	final UpdateService updateService;
	final int resId;

}
