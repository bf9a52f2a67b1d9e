/*
 * Drives the welcome screen from Mii splash ad events: it shows the ad container and countdown
 * when an ad appears, updates the countdown each tick and records clicks. It moves to MainActivity
 * with delay 0 when the ad is dismissed, or delay 500 when no ad is available.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;

import com.dravinex.zqWeather.EventTracker;
import com.mg.interf.MiiSplashADListener;

class MiiSplashCallback implements MiiSplashADListener {
	final WelcomeActivity activity;

	MiiSplashCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMiiADDismissed() {
		activity.launchAfterDelay(0, new Intent(activity, MainActivity.class));
	}

	@Override
	public void onMiiADPresent() {
		activity.adContainer.setVisibility(View.VISIBLE);
		activity.splashImage.setVisibility(View.GONE);
		activity.adCountdownView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onMiiADClicked() {
		EventTracker.trackEvent39(activity, "A");
	}

	@Override
	public void onMiiADTouched() {
	}

	@Override
	public void onMiiADTick(long millisUntilFinished) {
		// Rounds the remaining time to whole seconds, e.g. 2600 ms shows 3.
		activity.adCountdownView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
	}

	@Override
	public void onMiiNoAD(int errorCode) {
		activity.launchAfterDelay(500, new Intent(activity, MainActivity.class));
	}

}
