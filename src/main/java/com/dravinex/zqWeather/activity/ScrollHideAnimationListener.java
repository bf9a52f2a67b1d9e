/*
 * When the animation ends, makes the scroll view INVISIBLE, so it keeps its layout space, clears
 * its animating flag and shows the bottom panel; TrendAnimationListener does the reverse.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;
import com.dravinex.zqUtil.view.MainScrollView;

class ScrollHideAnimationListener extends SimpleAnimationListener {

	final MainActivity activity;
	final MainScrollView scrollView;

	ScrollHideAnimationListener(MainActivity activity, MainScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		scrollView.setVisibility(View.INVISIBLE);
		scrollView.setAnimating(false);
		activity.bottomPanel.setVisibility(View.VISIBLE);
	}
}
