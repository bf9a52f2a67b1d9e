/*
 * On click, opens AdWebActivity with the ad's click URL in the "url" extra, starting it from the
 * owning MainActivity, and then records a tracking event for the click through EventTracker.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;

import com.dravinex.zqWeather.AdInfo;
import com.dravinex.zqWeather.EventTracker;

class AdClickListener implements View.OnClickListener {

	final MainActivity activity;
	final AdInfo adInfo;

	AdClickListener(MainActivity activity, AdInfo adInfo) {
		this.activity = activity;
		this.adInfo = adInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, AdWebActivity.class);
		intent.putExtra("url", adInfo.getClickUrl());
		activity.startActivity(intent);
		EventTracker.trackEvent39(activity.context, "A");
	}
}
