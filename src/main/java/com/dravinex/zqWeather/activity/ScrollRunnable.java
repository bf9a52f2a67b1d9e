/*
 * Scrolls the scroll view of the Mii banner slot fully down; MiiAdListener posts it after an ad is
 * presented.
 */
package com.dravinex.zqWeather.activity;

import android.widget.ScrollView;

class ScrollRunnable implements Runnable {
    final MiiAdListener miiListener;

    ScrollRunnable(MiiAdListener miiListener) {
        this.miiListener = miiListener;
    }

    @Override
    public void run() {

        miiListener.listener.scrollView.fullScroll(ScrollView.FOCUS_DOWN);

    }

}
