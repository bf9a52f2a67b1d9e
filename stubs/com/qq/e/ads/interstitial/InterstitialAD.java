// Stand-in for the GDT (Tencent) ad SDK's InterstitialAD: no ad network here, so loadAD reports 'no ad' to the listener and show has nothing to show.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAD {
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(com.qq.e.ads.splash.SplashAD.NO_AD);
                }
            }
        });
    }

    /**
     * Empty here; the real SDK displays the loaded interstitial.
     */
    public void show() {
    }
}
