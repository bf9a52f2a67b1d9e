/*
 * Touch handler that consumes every event. Only when the finger lifts does it call
 * showGuideOverlayAndFlag.
 */
package com.dravinex.zqWeather.activity;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.showGuideOverlayAndFlag();
		}

		return true;
	}
}
