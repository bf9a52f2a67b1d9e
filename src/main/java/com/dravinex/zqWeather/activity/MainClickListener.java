/*
 * Handles taps on the flower according to growUpManager's flower state. State 0 records a
 * timestamp, checks achievement 2 and plays the flower animation. State 1 finishes the flower,
 * refreshes the experience and grow-up views, resets the speech counters, logs event 12 and runs
 * the achievement checks. It then starts a shrink animation whose end, handled in
 * ScaleAnimationListener, shows floating text. Any other state does nothing.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;

import com.dravinex.zqWeather.EventTracker;

class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		int state = activity.growUpManager.getFlowerState();

		if (state == 0) {
			activity.achievementManager.recordTimestamp();
			activity.achievementManager.checkAchievement2();

			activity.playFlowerAnimation();
		} else if (state == 1) {
			// 点击再生花朵
			activity.growUpManager.finishFlower();
			activity.refreshExpViews();
			activity.updateGrowUpView();

			activity.saidCounter = 0;
			activity.nextSayAt = 0;

			EventTracker.trackEvent12(activity.context);

			activity.achievementManager.incrementCountA();
			activity.achievementManager.checkDailyStreak();
			activity.achievementManager.recordHourOfDay();
			activity.achievementManager.checkAchievement0();
			activity.achievementManager.checkAchievement6();
			activity.achievementManager.checkAchievement7();
			activity.achievementManager.checkAchievement8();

			activity.saidBubble.clearAnimation();
			activity.saidBubble.setVisibility(View.INVISIBLE);

			// Shrinks from full size to zero on both axes over 300 ms. The pivot is the horizontal
			// centre and bottom edge (0.5, 1.0), so the flower sinks toward its base.
			ScaleAnimation anim = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			anim.setDuration(300L);
			anim.setInterpolator(new AnticipateInterpolator());
			anim.setAnimationListener(new ScaleAnimationListener(this));

			// The view is hidden first so it stays gone once the shrink ends; Android still draws
			// a view while an animation is attached to it.
			activity.flowerImage.setVisibility(View.INVISIBLE);
			activity.flowerImage.clearAnimation();
			activity.flowerImage.startAnimation(anim);
		}
	}
}
