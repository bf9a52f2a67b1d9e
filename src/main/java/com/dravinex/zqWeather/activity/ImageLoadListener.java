/*
 * Image-loader callback that, once an ad image has loaded, makes the target view visible and saves
 * the ad's next show time. When loading fails or is cancelled, the view keeps its earlier
 * visibility and no time is saved, because those callbacks are empty.
 */
package com.dravinex.zqWeather.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.dravinex.zqWeather.AdInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final MainActivity activity;
    final AdInfo adInfo;

    ImageLoadListener(MainActivity activity, AdInfo adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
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
        adInfo.saveNextShowTime();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
