/*
 * Click handler that opens AdWebActivity, putting the ad's click URL under the "url" extra. It
 * then logs tracking event 39 with the code "C", after the activity has been started.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;

import com.dravinex.zqWeather.AdInfo;
import com.dravinex.zqWeather.EventTracker;

class AdWebClickListener implements View.OnClickListener {
    final MainActivity activity;
    final AdInfo adInfo;

    AdWebClickListener(MainActivity activity, AdInfo adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

	public void onClick(View v) {
		Intent intent = new Intent(activity.context, AdWebActivity.class);
		intent.putExtra("url", adInfo.getClickUrl());
		activity.startActivity(intent);

		EventTracker.trackEvent39(activity.context, "C");
	}
}
