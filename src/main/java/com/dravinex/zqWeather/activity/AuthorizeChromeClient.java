/*
 * Logs each page-load progress update of the authorization WebView under the tag "newProgress",
 * after passing the update to the default WebChromeClient handling.
 */
package com.dravinex.zqWeather.activity;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AuthorizeChromeClient extends WebChromeClient{
	final AuthorizeActivity activity;
	AuthorizeChromeClient(AuthorizeActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		Log.d("newProgress",newProgress+"..");
	}
}
