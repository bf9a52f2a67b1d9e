/*
 * When the fade animation ends, clears the activity's isOverlayBusy flag and calls AppSettings to
 * mark both the pull-down guide and the slide-up guide.
 */
package com.dravinex.zqWeather.activity;

import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;
import com.dravinex.zqWeather.AppSettings;

class FadeAnimationListener extends SimpleAnimationListener {
    final MainActivity activity;

    FadeAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.isOverlayBusy = false;
        AppSettings.getInstance().markGuidePulldown();
        AppSettings.getInstance().markGuideSlideUp();
    }
}
