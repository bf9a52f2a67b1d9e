/*
 * Drives the welcome screen from splash ad events and moves on to MainActivity at once when the ad
 * is dismissed or none is available. When an ad shows, it sets WelcomeActivity.splashDone and
 * reveals the countdown.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;

import com.dravinex.zqWeather.EventTracker;
import com.qq.e.ads.splash.SplashADListener;

class SplashAdCallback implements SplashADListener {
	final WelcomeActivity activity;
	private boolean skipEnabled = true;
	
	SplashAdCallback(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onADDismissed() {
		// Clearing skipEnabled stops later ticks from rewriting the countdown label after
		// dismissal.
		skipEnabled = false;
		activity.launchAfterDelay(0, new Intent(activity, MainActivity.class));
	}

	@Override
	public void onNoAD(int errorCode) {
		activity.launchAfterDelay(0, new Intent(activity, MainActivity.class));
	}

	@Override
	public void onADPresent() {
		WelcomeActivity.splashDone = true;
		activity.splashImage.setVisibility(View.GONE);
		activity.adCountdownView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onADClicked() {
		EventTracker.trackEvent39(activity, "A");
	}

	@Override
	public void onADTick(long millisUntilFinished) {
		if (skipEnabled) {
			// Rounds to whole seconds, e.g. 4400 ms shows 4.
			activity.adCountdownView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
		}
	}
	
}
