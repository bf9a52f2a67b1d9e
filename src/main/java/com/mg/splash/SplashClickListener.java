/*
 * Click handler for an image splash: the app hears of the click and the dismissal first, then the
 * click is reported through AdClickReporter with a clone of the ad info, and only then are the
 * bitmap recycled and the countdown stopped.
 */
package com.mg.splash;

import android.graphics.Bitmap;
import android.view.View;

import com.mg.comm.AdClickReporter;
import com.mg.tracking.AdInfo;

final class SplashClickListener implements View.OnClickListener{

	private MiiSplashAD splashAd;
	private Bitmap bitmap;

	SplashClickListener(MiiSplashAD sa, Bitmap b) {
		
		splashAd = sa;
		bitmap = b;
	}

	@Override
	public final void onClick(View v) {
		
		try {
			
			splashAd.listener.onMiiADClicked();
			splashAd.listener.onMiiADDismissed();
			AdInfo adInfo = (AdInfo)splashAd.adInfo.clone();
			new AdClickReporter(splashAd.context).handleClick(adInfo);
			if (bitmap != null) {
				
				bitmap.recycle();
			}
			if (splashAd.countDownTimer != null) {
				
				splashAd.countDownTimer.cancel();
			}
		}
		catch(Exception e) {
			
			e.printStackTrace();
		}
	}
}
