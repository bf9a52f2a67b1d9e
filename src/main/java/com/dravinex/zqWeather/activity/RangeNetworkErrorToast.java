/*
 * Shows the network error toast. DownloadRangeTask posts it to the main looper when a picture
 * fails even though storage is mounted and has room.
 */
package com.dravinex.zqWeather.activity;

import android.widget.Toast;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;

class RangeNetworkErrorToast implements Runnable {
    final DownloadRangeTask task;

    RangeNetworkErrorToast(DownloadRangeTask rangeTask) {
        this.task = rangeTask;
    }

    @Override
    public void run() {
        Toast.makeText(App.getAppContext().getApplicationContext(), R.string.network_error,
                Toast.LENGTH_LONG).show();
    }
}
