/*
 * Receives MiiBannerAD callbacks for the slot held by its MiiBannerListener. When an ad is
 * presented, it marks the slot in bannerLoaded, disables the bottom listener, shows the container
 * and posts a scroll to the bottom. When there is no ad or the ad is clicked, it hides the
 * container and re-enables the bottom listener; a click also logs event 39 with code "D".
 */
package com.dravinex.zqWeather.activity;

import android.util.Log;
import android.view.View;

import com.dravinex.zqWeather.EventTracker;
import com.mg.interf.MiiADListener;

class MiiAdListener implements MiiADListener {

    final MiiBannerListener listener;

    MiiAdListener(MiiBannerListener listener) {
        this.listener = listener;
    }

	@Override
	public void onMiiADClicked() {
		listener.layout.setVisibility(View.GONE);
		listener.scrollView.setBottomListenerEnabled(true);
		EventTracker.trackEvent39(listener.activity.context, "D");
	}

	@Override
	public void onMiiADDismissed() {

	}

	@Override
	public void onMiiADPresent() {
		Log.i("lihua", "onMiiADPresent");
		listener.activity.bannerLoaded.put(listener.position, 1);
		listener.scrollView.setBottomListenerEnabled(false);
		listener.layout.setVisibility(View.VISIBLE);
		listener.activity.handler.post(new ScrollRunnable(this));
	}

	@Override
	public void onMiiADTouched() {

	}

    @Override
    public void onMiiNoAD(int errorCode) {
        Log.i("lihua", "onMiiNoAD" + errorCode);
        listener.scrollView.setBottomListenerEnabled(true);
        listener.layout.setVisibility(View.GONE);
    }

}
