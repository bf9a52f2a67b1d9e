/*
 * Forwards every edit in the share text field to ShareEditActivity, which refreshes its count view
 * after each change; the two earlier text callbacks do nothing.
 */
package com.dravinex.zqWeather.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 分享界面 --- 文字输入监听
 */
class ContentWatcher implements TextWatcher {
    final ShareEditActivity activity;

    ContentWatcher(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateCountView();
    }
}
