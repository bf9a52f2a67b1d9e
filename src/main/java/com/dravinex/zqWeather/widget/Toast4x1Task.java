/*
 * Shows one short no-network toast through ToastUtil, using the application context rather than
 * the provider's, each time the runnable is executed on the main looper.
 */
package com.dravinex.zqWeather.widget;

import android.widget.Toast;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ToastUtil;

/**
 * Posted by the 4x1 provider on the main looper: tells that there is no network.
 */
class Toast4x1Task implements Runnable {
	final WidgetProvider4x1 provider;

	Toast4x1Task(WidgetProvider4x1 provider) {
		this.provider = provider;
	}

	@Override
	public void run() {
		ToastUtil.showResText(App.getAppContext(), R.string.m35_toast_no_network, Toast.LENGTH_SHORT).show();
	}
}
