/*
 * Copies the banner card's touch-down and touch-up positions into the banner's AdInfo for the
 * click report, and passes every touch to the listener.
 */
package com.mg.banner;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch事件的记录
 * 
 */
final class BannerCardTouchListener implements View.OnTouchListener {

	private MiiBannerAD bannerAd;

	BannerCardTouchListener(MiiBannerAD bannerAd) {
		super();
		this.bannerAd = bannerAd;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case 0:
			bannerAd.adInfo.setDownX(String.valueOf(event.getX()));
			bannerAd.adInfo.setDownY(String.valueOf(event.getY()));
			break;

		case 1:
			bannerAd.adInfo.setUpX(String.valueOf(event.getX()));
			bannerAd.adInfo.setUpY(String.valueOf(event.getY()));
			break;
		}

		bannerAd.listener.onMiiADTouched();
		// Returning false leaves the event unconsumed, so the view's own click handling still runs
		// after ACTION_UP.
		return false;
	}

}
