/*
 * Interstitial ad listener for one position. On receipt it records 1 for that position in the
 * activity's interstitialLoaded map and shows the ad at once. With no ad, it only logs the error
 * code and marks nothing.
 */
package com.dravinex.zqWeather.activity;

import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

class InterstitialAdListener extends AbstractInterstitialADListener {
    final MainActivity activity;
    final int position;
    final InterstitialAD interstitialAD;

    InterstitialAdListener(MainActivity activity, int position, InterstitialAD interstitialAD) {
        this.activity = activity;
        this.position = position;
        this.interstitialAD = interstitialAD;
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.i("lihua", "onNoAD " + errorCode);
    }

    @Override
    public void onADReceive() {
        Log.i("lihua", "onADReceive");
        activity.interstitialLoaded.put(position, 1);
        interstitialAD.show();
    }
}
