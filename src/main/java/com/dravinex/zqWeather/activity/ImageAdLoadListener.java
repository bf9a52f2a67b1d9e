/*
 * Image-loader callback for an ad image. On success it shows the loaded view and, if the show flag
 * is "1" and the next remind time has passed, also shows imageView. It then saves the next show
 * time and clears the downloaded flag. The start, failure and cancel callbacks are empty, so a
 * failed load leaves both views as they were.
 */
package com.dravinex.zqWeather.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dravinex.zqWeather.AdInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageAdLoadListener implements ImageLoadingListener {
    final MainActivity activity;
    final AdInfo adInfo;
    final ImageView imageView;

    ImageAdLoadListener(MainActivity activity, AdInfo adInfo, ImageView imageView) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String str, View v) {
    }

    @Override
    public void onLoadingFailed(String str, View v, FailReason fail) {
    }

    @Override
    public void onLoadingComplete(String str, View v, Bitmap bitmap) {
        v.setVisibility(View.VISIBLE);

        if (adInfo.getShow().equals("1")) {
            long scheduleTime = adInfo.getNextRemindTime();
            // The comparison is strict: with a remind time of 1000, a current time of 1000 keeps
            // the view hidden and 1001 shows it.
            if (System.currentTimeMillis() > scheduleTime) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
        adInfo.saveNextShowTime();
        adInfo.setHasDownloaded(false);
    }

    @Override
    public void onLoadingCancelled(String str, View v) {
    }
}
