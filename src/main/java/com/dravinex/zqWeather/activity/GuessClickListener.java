/*
 * Records a tracking event, then opens the festival play screen from the guess settings screen
 * with a left slide transition.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;

import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.R;

/**
 * 猜猜猜 --- 界面跳转
 */
class GuessClickListener implements View.OnClickListener {
    final SettingsGuessActivity activity;

    GuessClickListener(SettingsGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackEvent37(activity,"SettingActivity");
        activity.startActivity(new Intent(activity, SettingsFestivalPlayActivity.class));
        // Called right after startActivity, so the slide animations replace the default transition
        // for this launch.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
