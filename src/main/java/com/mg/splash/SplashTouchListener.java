/*
 * Stores press and release coordinates of the splash image into the shared ad info, then tells the
 * app of the touch; returning false lets the image's click listener still run.
 */
package com.mg.splash;

import android.view.MotionEvent;
import android.view.View;

final class SplashTouchListener implements View.OnTouchListener{
	
	private MiiSplashAD splashAd;

	SplashTouchListener(MiiSplashAD sa) {
		
		splashAd = sa;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				splashAd.adInfo.setDownX(String.valueOf(event.getX()));
				splashAd.adInfo.setDownY(String.valueOf(event.getY()));
				break;
			case MotionEvent.ACTION_UP:
				splashAd.adInfo.setUpX(String.valueOf(event.getX()));
				splashAd.adInfo.setUpY(String.valueOf(event.getY()));
				break;
			default:
				break;
		}
		splashAd.listener.onMiiADTouched();
		return false;
	}
}
