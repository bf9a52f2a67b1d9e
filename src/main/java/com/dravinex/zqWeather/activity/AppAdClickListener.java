/*
 * Click handler for the app ad icon. It starts loading the interstitial ad, hides the icon and
 * schedules the ad's next reminder. Loading only begins here; InterstitialAdListener calls show()
 * when its onADReceive fires.
 */
package com.dravinex.zqWeather.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dravinex.zqWeather.AdInfo;
import com.qq.e.ads.interstitial.InterstitialAD;

class AppAdClickListener implements View.OnClickListener {
    final MainActivity activity;
    final InterstitialAD interstitialAD;
    final ImageView imageView;
    final AdInfo adInfo;

    AppAdClickListener(MainActivity activity, InterstitialAD interstitialAD, ImageView imageView, AdInfo adInfo) {
        this.activity = activity;
        this.interstitialAD = interstitialAD;
        this.imageView = imageView;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        Log.i("lihua", "appAdclick");
        interstitialAD.loadAD();
        // The icon is hidden here; ImageAdLoadListener makes its image view visible again only
        // once the current time is past getNextRemindTime().
        imageView.setVisibility(View.GONE);
        adInfo.scheduleRemind();
    }
}
