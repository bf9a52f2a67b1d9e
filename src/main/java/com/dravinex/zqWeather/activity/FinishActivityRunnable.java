/*
 * Holds the work-mode activity so its finish call can be passed around and run later as a task.
 */
package com.dravinex.zqWeather.activity;

/**
 * 
 * @Description: this runnable finishes the activity
 * 
 */
class FinishActivityRunnable implements Runnable {

	final WorkModeActivity activity;

	FinishActivityRunnable(WorkModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
