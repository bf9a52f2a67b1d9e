/*
 * Starts the given intent with a fade transition, then finishes the welcome activity so it leaves
 * the back stack.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;

class StartActivityRunnable implements Runnable {

	WelcomeActivity activity;
	Intent intent;

	StartActivityRunnable(WelcomeActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		activity.finish();
	}
}
