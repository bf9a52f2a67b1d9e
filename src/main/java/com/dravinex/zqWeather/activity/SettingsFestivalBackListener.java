/*
 * Back button handler that passes a synthetic KEYCODE_BACK down event to onKeyDown, so it takes
 * the hardware back key's path.
 */
package com.dravinex.zqWeather.activity;

import android.view.KeyEvent;
import android.view.View;

class SettingsFestivalBackListener implements View.OnClickListener{
	final SettingsFestivalActivity activity;
	
	SettingsFestivalBackListener(SettingsFestivalActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
	    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	    activity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
	}
}
