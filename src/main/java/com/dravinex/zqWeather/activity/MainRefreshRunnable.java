/*
 * Runnable that calls the activity's updatePullState when run, such as from a handler post.
 */
package com.dravinex.zqWeather.activity;

class MainRefreshRunnable implements Runnable {
    final MainActivity activity;

    MainRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

	public void run() {
		activity.updatePullState();
	}
}
