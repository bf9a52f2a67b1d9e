/*
 * Runnable that the activity can post to open its sliding menu; while the menu is already open, a
 * run does nothing.
 */
package com.dravinex.zqWeather.activity;

/**
 * Opens the menu and hides the city list, but only when the menu is not already showing.
 */
class MenuOpenRunnable implements Runnable {

	final MainActivity activity;

	MenuOpenRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.slidingMenu.isMenuShowing()) {
			activity.openMenu();
			activity.hideCityList();
		}
	}
}
