/*
 * Back button handler that sends a made-up KEYCODE_BACK down event to onKeyDown, so it behaves
 * like the hardware back key.
 */
package com.dravinex.zqWeather.activity;

import android.view.KeyEvent;
import android.view.View;

class SettingOpenSourceBackListener implements View.OnClickListener{
	final SettingOpenSourceActivity activity;
	
	SettingOpenSourceBackListener(SettingOpenSourceActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
	}
}
