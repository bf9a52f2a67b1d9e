/*
 * Image-loader callback that acts only on success. It saves the ad's next show time and sets the
 * activity's isSpecialMode to true. A failed or cancelled load leaves isSpecialMode unchanged.
 * Unlike ImageLoadListener, it does not change the view's visibility.
 */
package com.dravinex.zqWeather.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.dravinex.zqWeather.AdInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadCompleteListener implements ImageLoadingListener {
    final MainActivity activity;
    final AdInfo adInfo;

    ImageLoadCompleteListener(MainActivity activity, AdInfo adInfo) {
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
        adInfo.saveNextShowTime();
        activity.isSpecialMode = true;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
