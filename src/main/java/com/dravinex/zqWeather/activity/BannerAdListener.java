/*
 * Reacts to the banner SDK's result for one banner slot. With no ad, it hides the container and
 * re-enables the scroll view's bottom listener, so a later bottom event can start another load.
 * When an ad arrives, it marks the position in bannerLoaded, disables that listener, shows the
 * container and scrolls down.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.dravinex.zqUtil.view.MainScrollView;
import com.qq.e.ads.banner.AbstractBannerADListener;

class BannerAdListener extends AbstractBannerADListener {
    final MainActivity activity;
    final MainScrollView scrollView;
    final FrameLayout layout;
    final int position;

    BannerAdListener(MainActivity activity, MainScrollView scrollView, FrameLayout layout, int position) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onNoAD(int errorCode) {
        scrollView.setBottomListenerEnabled(true);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onADReceiv() {
        activity.bannerLoaded.put(position, 1);
        scrollView.setBottomListenerEnabled(false);
        layout.setVisibility(View.VISIBLE);
        // The scroll is posted rather than run directly, so it happens after the newly visible
        // container has been laid out.
        activity.handler.post(new ScrollToBottomRunnable(this));
    }
}
