/*
 * Shows the web activity's progress bar when a load reports 0 percent and hides it at 100, leaving
 * it unchanged for values in between.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AppPushWebChromeClient extends WebChromeClient {

	final AppPushWebActivity activity;
	
	AppPushWebChromeClient(AppPushWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 0) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}

		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}
}
