/*
 * Reverse of the card fly. After the panel animation ends, it hides the city panel, slides
 * snapshotView down from the search panel to the content position, and fades the city list in over
 * 400 ms. SlideOutEndListener then swaps the snapshot for the real content view.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

/**
 * 动画结束后将快照移回原位并淡入城市列表
 */
class SlideOutAnimListener extends SimpleAnimationListener {

	final MainActivity activity;
	
	SlideOutAnimListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.cityPanel.setVisibility(View.GONE);

		activity.searchToggle.clearAnimation();
		int[] contentLoc = new int[2];
		activity.contentRoot.getLocationOnScreen(contentLoc);
		int[] snapshotLoc = new int[2];
		activity.contentSnapshotView.getLocationOnScreen(snapshotLoc);
		int[] searchViewLoc = new int[2];
		activity.searchPanel.getLocationOnScreen(searchViewLoc);

		// Same scale as the fly-in: the current gap over the gap captured at first layout, e.g.
		// equal gaps give 1.0 and so 300 ms.
		float viewHeightCoef = 
				Math.abs((float) (snapshotLoc[1] - searchViewLoc[1]) / (MainActivity.viewLocation[1] - MainActivity.viewLocationAlt[1]));
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE, snapshotLoc[1] - MainActivity.viewLocationAlt[1]);
		anim.setDuration((int)(300 * viewHeightCoef  + 0.5f));//按移动距离缩放时长
		// Fill-after keeps the snapshot at its end position until SlideOutEndListener hides it.
		anim.setFillAfter(true);
		anim.setAnimationListener(new SlideOutEndListener(this));
		activity.snapshotView.startAnimation(anim);
		
		AlphaAnimation fadeAnim = new AlphaAnimation(0, 1);
		fadeAnim.setDuration(400);
		
		// The list is shown before the fade starts, so the alpha animation runs on a visible view.
		activity.cityList.setVisibility(View.VISIBLE);
		activity.cityList.startAnimation(fadeAnim);
	}
}
