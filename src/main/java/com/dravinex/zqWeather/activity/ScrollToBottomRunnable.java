/*
 * Scrolls the banner slot's scroll view fully down; BannerAdListener posts it once an ad is
 * received.
 */
package com.dravinex.zqWeather.activity;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    final BannerAdListener listener;

    ScrollToBottomRunnable(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
