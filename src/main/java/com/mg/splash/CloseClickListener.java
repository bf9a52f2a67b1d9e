/*
 * Close button handler for an image splash: frees the shown bitmap, stops the countdown and tells
 * the app the splash was dismissed.
 */
package com.mg.splash;

import android.graphics.Bitmap;
import android.view.View;

final class CloseClickListener implements View.OnClickListener{

	private MiiSplashAD splashAd;
	private Bitmap bitmap;

	CloseClickListener(MiiSplashAD sa, Bitmap b) {
		
		splashAd = sa;
		bitmap = b;
	}

	@Override
	public final void onClick(View v) {
		
		try {
			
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
		// Outside the try, so dismissal is reported even if cleanup throws.
		splashAd.listener.onMiiADDismissed();
	}
}
