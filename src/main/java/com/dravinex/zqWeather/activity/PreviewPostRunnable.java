/*
 * When run, hides the share screen's image preview if shareType is 3 and shows it for every other
 * type.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

/**
 * 分享界面 --- 是否显示背景preview
 */
class PreviewPostRunnable implements Runnable {
    final ShareEditActivity activity;

    PreviewPostRunnable(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.shareType == 3) {
            activity.imagePreview.setVisibility(View.GONE);
        } else {
            activity.imagePreview.setVisibility(View.VISIBLE);
        }
    }
}
