/*
 * On a banner tap, notifies the app's listener and then reports a clone of the banner's current
 * AdInfo through AdClickReporter; any exception, such as no ad loaded yet, is just printed.
 */
package com.mg.banner;

import android.view.View;

import com.mg.comm.AdClickReporter;
import com.mg.tracking.AdInfo;

/**
 * Banner广告的点击响应
 * 
 */
final class BannerClickListener implements View.OnClickListener {
	// 引用BannerAD对象
	private MiiBannerAD bannerAd;

	BannerClickListener(MiiBannerAD bannerAd) {
		super();
		this.bannerAd = bannerAd;
	}

	@Override
	public final void onClick(View v) {
		try {
			bannerAd.listener.onMiiADClicked(); // 回调广告点击
			AdInfo adInfo = (AdInfo) bannerAd.adInfo.clone();
			// 上报点击
			new AdClickReporter(bannerAd.context).report(adInfo);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
