/*
 * Shows a short toast with the stored message when run, but only while the main activity is
 * resumed; UpdateManager.showToast posts it to the main looper.
 */
package com.dravinex.zqWeather;

import android.widget.Toast;

import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.activity.MainActivity;

class ToastRunnable implements Runnable {
    final UpdateManager updateManager;
    final String msg;
    ToastRunnable(UpdateManager updateManager, String s) {
        this.updateManager = updateManager;
        msg = s;
    }

    public void run() {
        if (MainActivity.isResumed) {
            ToastUtil.showText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
