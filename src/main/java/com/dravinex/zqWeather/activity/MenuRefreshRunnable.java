/*
 * Runnable form of a sliding-menu refresh, so the refresh can be posted to a handler.
 */
package com.dravinex.zqWeather.activity;

/**
 * 刷新侧滑菜单
 */
class MenuRefreshRunnable implements Runnable {

	private final MainActivity activity;
	
	MenuRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// Refreshes the sliding menu.
		activity.slidingMenu.refresh();
	}
}
