/*
 * Skip handler for an HTML splash: stops the countdown, tears down the web view and reports
 * dismissal.
 */
package com.mg.splash;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

final class SkipClickListener implements View.OnClickListener{

	private MiiSplashAD splashAd;

	SkipClickListener(MiiSplashAD sa) {
		
		splashAd = sa;
	}

	@Override
	public final void onClick(View v) {
		
		try {
			
			if (splashAd.countDownTimer != null) {
				
				splashAd.countDownTimer.cancel();
			}
			if (splashAd.webView != null) {

				ViewParent parent = splashAd.webView.getParent();
				// Detaching comes first so destroy is not called on a view still in the layout.
				if (parent != null) {
					
					((ViewGroup)parent).removeView(splashAd.webView);
				}
				splashAd.webView.stopLoading();
				splashAd.webView.getSettings().setJavaScriptEnabled(false);
				splashAd.webView.clearHistory();
				splashAd.webView.clearView();
				splashAd.webView.removeAllViews();
				// destroy has its own catch so a failure there is only logged.
				try {
					
					splashAd.webView.destroy();
				}
				catch (Exception e) {
					
					e.printStackTrace();
				}
			}
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
		// Called outside both try blocks, so the app gets the dismissal even when teardown fails.
		splashAd.listener.onMiiADDismissed();
	}
}
