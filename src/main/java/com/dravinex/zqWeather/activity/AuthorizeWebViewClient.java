/*
 * Watches URLs in the authorization WebView and hands the first one containing "access_token" to
 * parseAccessToken, both when a load is about to start and when a page finishes. The tokenHandled
 * check lets both callbacks see the same URL without parsing it twice once the flag is set.
 * Finishing a page also cancels the progress dialog if it is showing.
 */
package com.dravinex.zqWeather.activity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

 class AuthorizeWebViewClient extends WebViewClient{
	final AuthorizeActivity activity;
	AuthorizeWebViewClient(AuthorizeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		Log.d("backurl",url);
		if(url.indexOf("access_token")!=-1 && !activity.tokenHandled){
			activity.parseAccessToken(url);
		}
		if(activity.progressDialog!=null && activity.progressDialog.isShowing()){
			activity.progressDialog.cancel();
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(url.indexOf("access_token")!=-1 && !activity.tokenHandled){
			activity.parseAccessToken(url);
		}
		// Returning false lets the WebView load the URL itself, so the token URL is still
		// navigated to after parsing.
		return false;
	}
}
