/*
 * Saves the end of the update window, in minutes after midnight, each time the picker changes, and
 * shows it formatted on the end label.
 */
package com.dravinex.zqWeather.activity;

import android.widget.TimePicker;

/**
 * 更新设置 --- 结束时间设置
 */
class EndTimeChangedListener implements TimePicker.OnTimeChangedListener {
    final SettingsUpdateActivity activity;

    EndTimeChangedListener(SettingsUpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Minutes after midnight: 18:30 gives 18*60+30 = 1110, and the same value goes to
        // formatTime for the label.
        activity.appSettings.setUpdateTimeEnd(hourOfDay * 60 + minute);
        activity.endTimeLabel.setText(activity.formatTime(hourOfDay * 60 + minute));
    }
}
