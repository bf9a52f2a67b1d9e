/*
 * Ends the card-fly sequence started by CardFlyAnimationListener: it stops the arrow icon's
 * animation, hides and clears the moving snapshot, and shows the city panel, reaching the activity
 * through its owner.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

/**
 * 城市飞入动画结束监听器
 */
class CardFlyEndListener extends SimpleAnimationListener {

	private final CardFlyAnimationListener owner;
	
	CardFlyEndListener(CardFlyAnimationListener owner) {
		this.owner = owner;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.activity.arrowIcon.clearAnimation();
		owner.activity.snapshotView.setVisibility(View.GONE);
		owner.activity.snapshotView.clearAnimation();
		owner.activity.cityPanel.setVisibility(View.VISIBLE);
	}
}
