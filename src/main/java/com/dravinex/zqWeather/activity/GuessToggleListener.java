/*
 * Saves the guess game switch, asks FestivalNotifier to check again, and then records the new
 * state as a tracking event.
 */
package com.dravinex.zqWeather.activity;

import android.widget.CompoundButton;

import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.FestivalNotifier;

/**
 * 猜猜猜 --- 开关事件监听
 */
class GuessToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsGuessActivity activity;

    GuessToggleListener(SettingsGuessActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.appSettings.setGuessGameEnabled(isChecked);
        // Runs after the flag is stored, so any read of the setting during the check sees the new
        // state.
        FestivalNotifier.getInstance().checkAndNotify();
        EventTracker.trackEvent24(activity,isChecked);
    }
}
