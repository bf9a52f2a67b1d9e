/*
 * When the animation's action fires, sets achievement flag 2 and re-checks achievement 16,
 * matching flag 1 set by AnimationClickCallback.
 */
package com.dravinex.zqWeather.activity;

import com.dravinex.zqWeather.animation.ActionListener;

class AnimationEndCallback implements ActionListener {
    final MainActivity activity;

    AnimationEndCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onAction() {
		activity.achievementManager.markFlag(2);
		activity.achievementManager.checkAchievement16();
	}
}
