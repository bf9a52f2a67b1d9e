/*
 * Leaves the guide for MainActivity with a fade transition. It finishes the guide so that Back
 * does not return to it.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;

class GuideToMainClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideToMainClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }
}
