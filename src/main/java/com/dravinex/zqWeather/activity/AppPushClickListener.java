/*
 * Click handler that opens AppPushActivity through the activity's context field rather than the
 * activity itself. It then hides the push icon, schedules the ad's next reminder and logs event 39
 * with code "F", the same code NsTmAdClickListener logs.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dravinex.zqWeather.AdInfo;
import com.dravinex.zqWeather.EventTracker;

class AppPushClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ImageView imageView;
    final AdInfo adInfo;

    AppPushClickListener(MainActivity activity, ImageView imageView, AdInfo adInfo) {
        this.activity = activity;
        this.imageView = imageView;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, AppPushActivity.class);
        activity.context.startActivity(intent);

        imageView.setVisibility(View.GONE);
        adInfo.scheduleRemind();

        EventTracker.trackEvent39(activity.context, "F");
    }
}
