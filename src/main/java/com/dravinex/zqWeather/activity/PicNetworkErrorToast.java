/*
 * Shows the network error toast on the UI thread. PicDownloadTask posts it when storage was
 * mounted and had room, so the failure is put down to the network.
 */
package com.dravinex.zqWeather.activity;

import android.widget.Toast;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;

class PicNetworkErrorToast implements Runnable {
    final PicDownloadTask task;

    PicNetworkErrorToast(PicDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(App.getAppContext().getApplicationContext(), R.string.network_error,
                Toast.LENGTH_LONG).show();
    }
}
