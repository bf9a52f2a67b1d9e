/*
 * Shows MainActivity's guide overlay each time the sliding menu reports that it has closed.
 */
package com.dravinex.zqWeather.activity;

import com.dravinex.zqUtil.view.slidingmenu.OnClosedListener;

/**
 * 侧滑菜单关闭监听器
 */
class SlidingMenuCloseListener implements OnClosedListener {

	private final MainActivity activity;
	
	SlidingMenuCloseListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClosed() {
		//显示主界面引导
		activity.showGuideOverlay();
	}
}
