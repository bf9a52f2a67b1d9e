package com.dravinex.zqWeather.activity;

/**
 * 刷新侧滑菜单
 */
class DelayedRefreshRunnable2 implements Runnable {

	private final MainActivity activity;
	
	DelayedRefreshRunnable2(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// Refreshes the sliding menu.
		activity.slidingMenu.refresh();
	}
}
