/*
 * Image-loader callback for the NonStandardTm ad picture. Once the image is displayed, it reports
 * an exposure to the SDK and then follows the same rule as ImageAdLoadListener. The exposure view
 * is shown only when the show flag is "1" and the current time is strictly past the next remind
 * time. Afterwards the next show time is saved and the downloaded flag is cleared.
 */
package com.dravinex.zqWeather.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NsTmAdExposureListener implements ImageLoadingListener {
    final NsTmAdListener listener;

    NsTmAdExposureListener(NsTmAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        view.setVisibility(View.VISIBLE);
        Log.i("lihua", "adExposed");
        // The exposure is reported only after a successful load, because the failure and cancel
        // callbacks are empty.
        listener.tm.adExposed();

        if (listener.adInfo.getShow().equals("1")) {
            long scheduleTime = listener.adInfo.getNextRemindTime();
            if (System.currentTimeMillis() > scheduleTime) {
                listener.exposureView.setVisibility(View.VISIBLE);
            }
        }
        listener.adInfo.saveNextShowTime();

        listener.adInfo.setHasDownloaded(false);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
