/*
 * Saves the start of the update window, in minutes after midnight, each time the picker changes,
 * and shows it formatted on the start label.
 */
package com.dravinex.zqWeather.activity;

import android.widget.TimePicker;

/**
 * 更新设置 --- 时间设置
 */
class StartTimeChangedListener implements TimePicker.OnTimeChangedListener {
    final SettingsUpdateActivity activity;

    StartTimeChangedListener(SettingsUpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Example: 07:05 gives 7*60+5 = 425, which is both stored and formatted.
        activity.appSettings.setUpdateTimeStart(hourOfDay * 60 + minute);
        activity.startTimeLabel.setText(activity.formatTime(hourOfDay * 60 + minute));
    }
}
