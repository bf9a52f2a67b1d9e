/*
 * Reads the measured widths of the thumb and preview views into the activity, logs them, and
 * applies the saved alpha percent again.
 */
package com.dravinex.zqWeather.activity;

import com.dravinex.zqUtil.log.LogUtil;

/**
 * 小部件设置界面 --- 透明度效果加载
 */
class ThumbLayoutRunnable implements Runnable {
    final SettingsWidgetActivity activity;

    ThumbLayoutRunnable(SettingsWidgetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // getWidth returns 0 until the views are laid out, so this must run after layout for
        // setAlphaPercent to get real sizes.
        activity.thumbWidth = activity.mThumbView.getWidth();
        activity.barWidth = activity.mPreviewView.getWidth();
        LogUtil.log("SettingsWidgetActivity", "width=" + activity.thumbWidth + ", width=" + activity.barWidth);
        activity.setAlphaPercent(activity.alphaPercent);
    }
}
