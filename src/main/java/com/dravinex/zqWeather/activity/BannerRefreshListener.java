/*
 * When the scroll view reports done, disables its bottom listener and asks the banner for a new
 * ad. Of BannerAdListener's callbacks, only onNoAD turns the listener back on.
 */
package com.dravinex.zqWeather.activity;

import com.dravinex.zqUtil.view.MainScrollView;
import com.dravinex.zqUtil.view.OnDoneListener;
import com.qq.e.ads.banner.BannerView;

class BannerRefreshListener implements OnDoneListener {
    final MainActivity activity;
    final MainScrollView scrollView;
    final BannerView bannerView;

    BannerRefreshListener(MainActivity activity, MainScrollView scrollView, BannerView bannerView) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.bannerView = bannerView;
    }

    @Override
	public void onDone() {
		scrollView.setBottomListenerEnabled(false);
		bannerView.loadAD();
	}
}
