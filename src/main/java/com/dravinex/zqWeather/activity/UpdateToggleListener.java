/*
 * Maps the switch to an update way, 0 when checked and 1 when unchecked, then lets the update
 * screen refresh which controls are visible.
 */
package com.dravinex.zqWeather.activity;

import android.widget.CompoundButton;

/**
 * 定义更新设置开关监听
 */
class UpdateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsUpdateActivity activity;

    UpdateToggleListener(SettingsUpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.appSettings.setUpdateWay(isChecked ? 0 : 1);
        activity.updateVisibility();
    }
}
