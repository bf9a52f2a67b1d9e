package com.dravinex.zqWeather.activity;

import android.widget.CompoundButton;

import com.dravinex.zqWeather.widget.WidgetBase;

/**
 * 小部件设置 --- 开关监听
 */
class EnabledChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsWidgetActivity activity;

    EnabledChangeListener(SettingsWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is saved first, then the widgets (4x2 and 5x2 show the flower) are redrawn.
        activity.weatherConfig.setWidgetFlower(isChecked);
        WidgetBase.refreshAllWidgets();
    }
}
