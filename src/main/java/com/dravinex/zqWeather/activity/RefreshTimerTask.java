/*
 * Timer task that, on each run on the timer's thread, sends message code 1 to MainActivity's
 * uiHandler, so the refresh itself runs on the handler's thread.
 */
package com.dravinex.zqWeather.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时向界面Handler发送刷新消息
 */
class RefreshTimerTask extends TimerTask {

	private final MainActivity activity;
	
	RefreshTimerTask(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		activity.uiHandler.sendMessage(msg);
	}
}
