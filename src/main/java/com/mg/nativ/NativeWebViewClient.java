/*
 * WebView client for native ads that cancels loads on SSL errors and treats any navigation as an
 * ad click: the URL opens in an outside app, the event is reported with code 1 and the app's click
 * listener is told.
 */
package com.mg.nativ;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mg.core.report.AdEventLogger;
import com.mg.interf.MiiCpClickListener;

final class NativeWebViewClient extends WebViewClient{
	
	private Activity activity;
	private NativeAdView nativeAd;	
	private MiiCpClickListener listener;

	NativeWebViewClient(NativeAdView na, Activity a, MiiCpClickListener l) {
		
		nativeAd = na;
		activity = a;
		listener = l;
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
		
		// Cancelling makes the page load fail rather than go on past the certificate error.
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		view.stopLoading();
		try {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// No installed app can open this link; the click is still reported below.
		}
		AdEventLogger.reportEvent(nativeAd.adInfo, 1, activity.getApplicationContext());
		listener.click();
		// True tells the WebView not to load the URL itself.
		return true;
	}
}
