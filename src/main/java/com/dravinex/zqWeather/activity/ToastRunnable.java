/*
 * Shows a short toast with the toast_stat10010 string through the application context, so it holds
 * no activity reference.
 */
package com.dravinex.zqWeather.activity;

import android.widget.Toast;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ToastUtil;

final class ToastRunnable implements Runnable {
    @Override
    public void run() {
        ToastUtil.showResText(App.getAppContext(), R.string.toast_stat10010, Toast.LENGTH_SHORT).show();
    }
}
