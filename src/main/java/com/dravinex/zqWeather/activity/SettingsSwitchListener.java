/*
 * Switch handler that stores the checked state as the lite mode setting; nothing else is refreshed
 * here.
 */
package com.dravinex.zqWeather.activity;

import android.widget.CompoundButton;

class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener{
	final SettingsActivity activity;
	
	SettingsSwitchListener(SettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.appSettings.setLiteMode(isChecked);
	}
}
