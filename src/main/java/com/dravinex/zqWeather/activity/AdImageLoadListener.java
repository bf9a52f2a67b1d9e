/*
 * Handles the result of an ad image load: on failure or cancellation the ad view is hidden at
 * once, and on success the next show time is saved and the view fades out after a delay, with
 * HideAfterFadeListener hiding it when the fade ends. Every outcome first calls
 * denyNetworkDownloads(false) so the shared ImageLoader may download from the network.
 */
package com.dravinex.zqWeather.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dravinex.zqWeather.AdInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AdImageLoadListener implements ImageLoadingListener {

	final MainActivity activity;
	final View view;
	final AdInfo adInfo;

	AdImageLoadListener(MainActivity activity, View view, AdInfo adInfo) {
		this.activity = activity;
		this.view = view;
		this.adInfo = adInfo;
	}

	@Override
	public void onLoadingStarted(String imageUri, View targetView) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View targetView,
			FailReason failReason) {
		ImageLoader.getInstance().denyNetworkDownloads(false);
		view.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View targetView, Bitmap bitmap) {
		ImageLoader.getInstance().denyNetworkDownloads(false);
		adInfo.saveNextShowTime();

		AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
		// The ad stays fully visible for 4000 ms, then fades over 300 ms, so it disappears about
		// 4.3 s after the image loads.
		alpha.setStartOffset(4000);
		alpha.setDuration(300);
		alpha.setAnimationListener(new HideAfterFadeListener(this));
		view.startAnimation(alpha);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View targetView) {
		ImageLoader.getInstance().denyNetworkDownloads(false);
		view.setVisibility(View.GONE);
	}
}
