/*
 * Handles the download button. When getNetworkType() returns 0 it shows the no-network alert with
 * a settings button and leaves the dialog open; otherwise it closes the dialog, sets the static
 * download flag and starts a batch download with progress shown.
 */
package com.dravinex.zqWeather.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.CountDialog;

class GuessDownloadClickListener implements View.OnClickListener {

    final GuessActivity activity;
    final CountDialog dialog;

    GuessDownloadClickListener(GuessActivity activity, CountDialog countDialog) {
        this.activity = activity;
        this.dialog = countDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.getNetworkType() == 0) {
            GuessActivity.createAlertDialog(this.activity, this.activity.getString(R.string.no_network_available), this.activity.getString(R.string.network_settings), new SettingsDialogClickListener(this)).show();
            return;
        }
        this.dialog.dismiss();
        SharedPreferences.Editor editor;
        // Network type 2 also turns on guess_wifi_auto_download and persists it; commit() writes
        // synchronously.
        if (this.activity.getNetworkType() == 2) {
            this.activity.wifiAutoDownload = true;
            editor = this.activity.prefs.edit();
            editor.putBoolean("guess_wifi_auto_download", this.activity.wifiAutoDownload);
            editor.commit();
        }
        GuessActivity.isDownloading = true;
        // The count fills up to the next multiple of ten: index 23 gives (2 + 1) * 10 - 23 = 7
        // questions (23 to 29), and index 30 gives 10.
        this.activity.startDownload(this.activity.questionIndex, ((this.activity.questionIndex / 10) + 1) * 10 - this.activity.questionIndex);
        this.activity.showDownloadProgress();
    }
}
