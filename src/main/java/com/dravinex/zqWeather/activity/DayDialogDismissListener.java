package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;

import com.dravinex.zqWeather.dialog.OptionListDialog;

/**
 * 更新设置 --- 周期选择对话框关闭监听
 */
class DayDialogDismissListener implements DialogInterface.OnDismissListener {
    final SettingsUpdateActivity activity;

    private final OptionListDialog optionSelector;

    DayDialogDismissListener(SettingsUpdateActivity activity, OptionListDialog optionSelector) {
        this.activity = activity;
        this.optionSelector = optionSelector;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismiss, including cancel, so the current selection is always saved.
        // getSelected must be a valid index into daysOfWeek.
        activity.appSettings.setUpdateIntervalIndex(optionSelector.getSelected());  //保存天气更新周期项目位置
        activity.weekLabel.setText(activity.daysOfWeek[optionSelector.getSelected()]);  //显示对应周期名称
    }
}
