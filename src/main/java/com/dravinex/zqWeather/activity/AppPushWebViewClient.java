/*
 * Keeps app-push web navigation inside the activity's WebView and toggles its progress bar: the
 * bar is shown when a page starts and hidden when it finishes or fails.
 */
package com.dravinex.zqWeather.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppPushWebViewClient extends WebViewClient {

	final AppPushWebActivity activity;
	
	AppPushWebViewClient(AppPushWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.v("AppPushWebActivity", "shouldOverrideUrlLoading");
		// Loading the URL in the same view and returning true stops the system from handing the
		// link to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.v("AppPushWebActivity", "onPageStarted");
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.v("AppPushWebActivity", "onPageFinished");
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.v("AppPushWebActivity", "onReceivedError：" + errorCode);
		// Hiding the bar here as well covers loads that fail.
		activity.progressBar.setVisibility(View.GONE);
	}
}
