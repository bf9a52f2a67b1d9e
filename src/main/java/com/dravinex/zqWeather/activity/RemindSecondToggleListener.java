/*
 * Saves the weather push switch, then either schedules the daily push or cancels both push alarms.
 */
package com.dravinex.zqWeather.activity;

import android.widget.CompoundButton;

import com.dravinex.zqWeather.WeatherChargeWarn;

/**
 * 天气推送提醒 --- 开关事件监听
 */
class RemindSecondToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsRemindActivity activity;

    RemindSecondToggleListener(SettingsRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.appSettings.setWarnWeather(isChecked);
        if (isChecked) {
            WeatherChargeWarn.scheduleDailyPush(activity);
        } else {
            // The request alarm and the repeat alarm are each cancelled by their own action
            // string, so neither stays scheduled after switching off.
            WeatherChargeWarn.cancelAlarm(activity, "com.WeatherChargeWarn.push_request");
            WeatherChargeWarn.cancelAlarm(activity, "com.WeatherChargeWarn.push_repeat");
        }
    }
}
