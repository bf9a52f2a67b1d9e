/*
 * Makes any navigation inside the banner's WebView count as an ad click: the app is notified, the
 * URL opens in an outside activity, and the click is logged against the AdInfo given at
 * construction.
 */
package com.mg.banner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mg.tracking.AdInfo;
import com.mg.core.report.AdEventLogger;

/**
 * Banner广告的WebViewClient用于处理WebView的事件响应
 * 
 */
final class BannerWebViewClient extends WebViewClient {
	private MiiBannerAD bannerAd; // 所在的bannerAd实例
	private AdInfo adInfo; // 缓存的adInfo数据

	BannerWebViewClient(MiiBannerAD bannerAd, AdInfo adInfo) {
		super();
		this.bannerAd = bannerAd;
		this.adInfo = adInfo;
	}

	@Override
	public final void onReceivedSslError(WebView webview,
			SslErrorHandler sslerrorhandler, SslError sslerror) {
		// 证书校验失败时取消加载
		sslerrorhandler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String destUrl) {
		bannerAd.listener.onMiiADClicked(); // 回调给APP广告点击，调用外部浏览器
		webview.stopLoading();
		Context context = webview.getContext();
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(destUrl));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// 没有可处理该链接的应用
		}
		AdEventLogger.reportEvent(adInfo, 1, bannerAd.context); // 记录点击行为
		// True stops the WebView loading the URL itself; this holds even when no activity could
		// open it.
		return true;
	}

}
