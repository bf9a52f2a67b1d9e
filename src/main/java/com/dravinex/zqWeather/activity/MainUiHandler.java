/*
 * Turns messages sent to the activity's handler into sparkle spawns.
 */
package com.dravinex.zqWeather.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 界面Handler，收到刷新消息(what = 1)时生成一道闪电
 */
class MainUiHandler extends Handler {

	private final MainActivity activity;

	MainUiHandler(MainActivity activity) {
		// Binding to the main looper makes spawnSparkle run on the UI thread, whichever thread
		// sends the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.spawnSparkle();
		}
	}
}
