/*
 * Click handler that hides the guide overlay unless isPopupShowing is set; PanelAnimEndListener
 * clears that flag.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

/**
 * 打开界面点击事件
 */
class OpenPanelClickListener implements View.OnClickListener {

	private final MainActivity activity;
	
	OpenPanelClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.isPopupShowing) {
			return;
		}
		activity.hideGuideOverlay();
		
	}
}
