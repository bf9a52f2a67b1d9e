/*
 * Shows the file download error toast. PicDownloadTask posts it to the main looper because toasts
 * must be shown from the UI thread.
 */
package com.dravinex.zqWeather.activity;

import android.widget.Toast;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;

class PicDownloadErrorToast implements Runnable {

    final PicDownloadTask task;

    PicDownloadErrorToast(PicDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(App.getAppContext().getApplicationContext(), R.string.download_file_error,
                Toast.LENGTH_LONG).show();
    }
}
