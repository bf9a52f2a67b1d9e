/*
 * Constellation feature switch. It saves the enabled state, reports it through
 * EventTracker.trackEvent35, then calls refreshSelection so the screen follows the saved setting.
 */
package com.dravinex.zqWeather.activity;

import android.widget.CompoundButton;

import com.dravinex.zqWeather.EventTracker;

class SettingsConstellationSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsConstellation activity;
	
	SettingsConstellationSwitchListener(SettingsConstellation activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
		activity.appSettings.setConstellationEnabled(isCheck);
		EventTracker.trackEvent35(activity, isCheck);
		activity.refreshSelection();
	}
}
