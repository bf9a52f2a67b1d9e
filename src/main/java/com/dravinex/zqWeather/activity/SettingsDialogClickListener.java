/*
 * Click handler given to the no-network alert built by GuessDownloadClickListener. It opens the
 * system Settings screen (action android.settings.SETTINGS) through that listener's activity and
 * ignores which button was pressed.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    final GuessDownloadClickListener listener;

    SettingsDialogClickListener(GuessDownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.SETTINGS");
        this.listener.activity.startActivity(intent);
    }
}
