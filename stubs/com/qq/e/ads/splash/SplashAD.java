// Stand-in for the GDT (Tencent) ad SDK's SplashAD: no ad network here, so it reports 'no ad' to the listener.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    public static final int NO_AD = 5004;

    public SplashAD(Activity activity, ViewGroup container, View skipView, String appId, String posId,
            final SplashADListener listener, int fetchDelay) {
        // Unlike the real SDK, no ad fills container; only onNoAD fires.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(NO_AD);
            }
        });
    }
}
