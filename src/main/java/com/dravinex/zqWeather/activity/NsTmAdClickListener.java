/*
 * Click handler for a NonStandardTm ad. It reports the click to the SDK and opens AdForMGActivity
 * with the ad's click URL in the "click_url" extra. It then hides the exposure view, schedules the
 * ad's next reminder and logs event 39 with code "F".
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dravinex.zqWeather.EventTracker;

class NsTmAdClickListener implements View.OnClickListener {

    final NsTmAdListener listener;
    final String clickUrl;

    NsTmAdClickListener(NsTmAdListener listener, String clickUrl) {
        this.listener = listener;
        this.clickUrl = clickUrl;
    }

    @Override
    public void onClick(View view) {
        Log.i("lihua", "adClicked");
        listener.tm.adClicked();
        Intent intent = new Intent(listener.activity.context, AdForMGActivity.class);

        intent.putExtra("click_url", clickUrl);
        listener.activity.context.startActivity(intent);
        listener.exposureView.setVisibility(View.GONE);
        listener.adInfo.scheduleRemind();

        EventTracker.trackEvent39(listener.activity.context, "F");
    }

}
