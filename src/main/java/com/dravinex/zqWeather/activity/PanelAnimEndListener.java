/*
 * When the popup panel's animation ends, clears isPopupShowing so OpenPanelClickListener responds
 * again, and records in AppSettings that the slide-left guide has been passed.
 */
package com.dravinex.zqWeather.activity;

import android.view.animation.Animation;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqUtil.misc.SimpleAnimationListener;

/**
 * 弹出界面动画结束监听器
 */
class PanelAnimEndListener extends SimpleAnimationListener {

	private final MainActivity activity;
	
	PanelAnimEndListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.isPopupShowing = false;
		AppSettings.getInstance().markBehindGuideSlideLeft();
	}
}
