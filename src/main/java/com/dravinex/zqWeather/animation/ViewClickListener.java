/*
 * Receives the clicked widget view; the manager attaches it to AnimView entries at load.
 */
package com.dravinex.zqWeather.animation;

import android.view.View;

public interface ViewClickListener {
	void onViewClick(View view);
}
