/*
 * Finishes the slide-out: hides the moved snapshot, shows the real content view in its place, and
 * clears the snapshot's fill-after animation.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

/**
 * 滑出动画结束监听器
 */
class SlideOutEndListener extends SimpleAnimationListener {

	private final SlideOutAnimListener owner;
	
	SlideOutEndListener(SlideOutAnimListener owner) {
		this.owner = owner;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.activity.snapshotView.setVisibility(View.INVISIBLE);
		owner.activity.contentSnapshotView.setVisibility(View.VISIBLE);
		owner.activity.snapshotView.clearAnimation();
	}
}
