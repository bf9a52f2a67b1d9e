/*
 * Records where a native ad view is pressed and released into the shared ad info as strings, then
 * tells the app's touch listener.
 */
package com.mg.nativ;

import android.view.MotionEvent;
import android.view.View;

import com.mg.interf.MiiCpTouchListener;

final class NativeTouchListener implements View.OnTouchListener{

	private NativeAdView nativeAd;
	private MiiCpTouchListener listener;

	NativeTouchListener(NativeAdView na, MiiCpTouchListener l) {
		
		nativeAd = na;
		listener = l;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				nativeAd.adInfo.setDownX(String.valueOf(event.getX()));
				nativeAd.adInfo.setDownY(String.valueOf(event.getY()));
				break;
			case MotionEvent.ACTION_UP:
				nativeAd.adInfo.setUpX(String.valueOf(event.getX()));
				nativeAd.adInfo.setUpY(String.valueOf(event.getY()));
				break;
			default:
				break;
		}
		listener.touch();
		// Returning false leaves the event unconsumed, so the view's own click handling still runs
		// after the coordinates are stored.
		return false;
	}
}
