/*
 * Weather notification switch. It saves the choice, then refreshes the notification through NM
 * when turned on and cancels it when turned off, so the notification matches the setting straight
 * away.
 */
package com.dravinex.zqWeather.activity;

import android.widget.CompoundButton;

import com.dravinex.zqWeather.NM;

class SettingsNotificationListener implements CompoundButton.OnCheckedChangeListener{
	final SettingsActivity activity;
	
	SettingsNotificationListener(SettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.appSettings.setRemindNmWeather(isChecked);
		
		if (isChecked) {
			NM.refreshWeatherNotification(activity);
		} else {
			NM.cancelWeatherNotification(activity);
		}
	}
}
