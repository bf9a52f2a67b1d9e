// Stand-in for the GDT (Tencent) ad SDK's BannerView: an empty view; no ad network here, so loadAD reports 'no ad' to the listener.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    private AbstractBannerADListener listener;

    /**
     * Size, appId and posId go unused; the real SDK requests ads with them.
     */
    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(com.qq.e.ads.splash.SplashAD.NO_AD);
                }
            }
        });
    }
}
