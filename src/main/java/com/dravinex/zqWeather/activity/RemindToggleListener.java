/*
 * Writes the weather reminder switch straight into app settings; nothing is scheduled or redrawn
 * here.
 */
package com.dravinex.zqWeather.activity;

import android.widget.CompoundButton;

/**
 * 天气提醒开关监听
 */
class RemindToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsRemindActivity activity;

    RemindToggleListener(SettingsRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.appSettings.setRemindWeather(isChecked);
    }
}
