/*
 * On-screen back button that passes a synthetic KEYCODE_BACK down event to the activity's
 * onKeyDown, so it follows the same path as the hardware back key.
 */
package com.dravinex.zqWeather.activity;

import android.view.KeyEvent;
import android.view.View;

class SettingAcknowledgementBackListener implements View.OnClickListener{
	final SettingAcknowledgementActivity activity;
	
	SettingAcknowledgementBackListener(SettingAcknowledgementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
	}

}
