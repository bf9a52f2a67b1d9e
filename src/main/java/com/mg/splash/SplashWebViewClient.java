/*
 * WebView client for an HTML splash: SSL errors cancel the load, and any navigation counts as a
 * click, telling the app of the click and dismissal, opening the URL in an outside app, reporting
 * event 1 and stopping the countdown.
 */
package com.mg.splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mg.core.report.AdEventLogger;
import com.mg.tracking.AdInfo;

final class SplashWebViewClient extends WebViewClient{
	
	private MiiSplashAD splashAd;
	private AdInfo adInfo;

	SplashWebViewClient(MiiSplashAD sa, AdInfo ai) {
		
		splashAd = sa;
		adInfo = ai;
	}
	
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
		
		handler.cancel();
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		splashAd.listener.onMiiADClicked();
		splashAd.listener.onMiiADDismissed();
		view.stopLoading();
		try {
			
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// No installed app handles this URL; the click is still reported and the timer cancelled.
		}
		AdEventLogger.reportEvent(adInfo, 1, splashAd.context);
		if (splashAd.countDownTimer != null) {
			
			splashAd.countDownTimer.cancel();
		}
		// True keeps the WebView from loading the URL itself.
		return true;
	}
}
