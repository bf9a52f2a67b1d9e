/*
 * Runs on the looper of the thread that creates it and turns request messages into banner actions:
 * 100 starts loading, 200 renders a parsed AdInfo, 300 shows a fetched bitmap, 500 and 700 report
 * no-ad codes.
 */
package com.mg.banner;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mg.tracking.AdInfo;

/**
 * Banner广告的消息处理Handler
 * 
 * 
 */
final class BannerHandler extends Handler {
	// 承载Handler的MiiBannerAD对象
	private MiiBannerAD bannerAd;

	BannerHandler(MiiBannerAD bannerAd) {
		super();
		this.bannerAd = bannerAd;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100: // 请求广告
			MiiBannerAD.loadAd(bannerAd);
			break;
		case 200: // 解析广告
			try {
				// The AdInfo is stored on the banner before the null check, so the touch and click
				// listeners read the object being rendered; a null or wrongly typed obj reports
				// 3002.
				bannerAd.adInfo = (AdInfo) msg.obj;
				if (bannerAd.adInfo == null) {
					bannerAd.listener.onMiiNoAD(3002);
					return;
				}
				MiiBannerAD.renderAd(bannerAd, bannerAd.adInfo);
			} catch (Exception exception) {
				bannerAd.listener.onMiiNoAD(3002);
				exception.printStackTrace();
			}
			break;
		case 300: // 展现图片
			try {
				Bitmap bitmap = (Bitmap) msg.obj;
				if (bitmap == null) {
					bannerAd.listener.onMiiNoAD(3011);
					return;
				}
				MiiBannerAD.displayImage(bannerAd, bitmap);
			} catch (Exception exception) {
				bannerAd.listener.onMiiNoAD(3011);
				exception.printStackTrace();
			}
			break;
		case 500:
			bannerAd.listener.onMiiNoAD(1000);
			break;
		case 700: // 图片请求失败
			bannerAd.listener.onMiiNoAD(3011);
			break;
		}
	}
}
