/*
 * Runnable that shows a short toast of a literal message with the UpdateService as context; the
 * Handler it is posted to decides which thread runs it.
 */
package com.dravinex.zqWeather.service;

import android.widget.Toast;

import com.dravinex.zqWeather.dialog.ToastUtil;

class ShowToastStringRunnable implements Runnable {

	@Override
	public void run() {
		ToastUtil.showText(updateService, message, Toast.LENGTH_SHORT).show();
	}

	ShowToastStringRunnable(UpdateService s, String m) {
		updateService = s;
		message = m;
	}

	final UpdateService updateService;
	final String message;

}
