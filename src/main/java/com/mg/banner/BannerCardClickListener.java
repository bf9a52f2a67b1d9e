/*
 * Handles a tap on the banner card: it tells the app's listener about the click, then reports a
 * clone of the banner's current AdInfo, including any touch coordinates recorded on it, and only
 * prints any failure.
 */
package com.mg.banner;

import android.view.View;

import com.mg.comm.AdClickReporter;
import com.mg.tracking.AdInfo;

/**
 * Banner广告的点击响应
 * 
 */
final class BannerCardClickListener implements View.OnClickListener {

	// 封装在MiiBannerAD对象
	private MiiBannerAD bannerAd;

	BannerCardClickListener(MiiBannerAD bannerAd) {
		super();
		this.bannerAd = bannerAd;
	}

	@Override
	public final void onClick(View v) {
		try {
			bannerAd.listener.onMiiADClicked();
			AdInfo adInfo = (AdInfo) bannerAd.adInfo.clone();
			new AdClickReporter(bannerAd.context).report(adInfo);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
