package com.dravinex.zqWeather.animation;

import android.view.View;

// Callback for taps on the main animation view.
interface ViewTapListener {
	/**
	 * Called when the main animation view is tapped.
	 */
	void onClick(View v);
}
