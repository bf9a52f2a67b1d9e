/*
 * When the animated view is clicked, sets achievement flag 1 and re-checks achievement 16.
 * AnimationEndCallback does the same with flag 2.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.animation.ViewClickListener;

class AnimationClickCallback implements ViewClickListener {
    final MainActivity activity;

    AnimationClickCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onViewClick(View view) {
		activity.achievementManager.markFlag(1);
		activity.achievementManager.checkAchievement16();
	}
}
