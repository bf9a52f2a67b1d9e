// Stand-in for the Mii ad SDK's NativeAdView: the loaded native ad as handed to the host, with its click and exposure hooks.
package com.mg.nativ;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.mg.core.report.AdEventLogger;
import com.mg.interf.MiiCpClickListener;
import com.mg.interf.MiiCpTouchListener;
import com.mg.interf.MiiNativeADDataRef;
import com.mg.tracking.AdInfo;

final class NativeAdView implements MiiNativeADDataRef {
    AdInfo adInfo;

    void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public int getType() { return adInfo.getDisplayType(); }
    public String getIcon() { return adInfo.getIconUrl(); }
    public String getImg() { return adInfo.getImageUrl(); }
    public String getName() { return adInfo.getName(); }
    public String getTitle() { return adInfo.getTitle(); }
    public String getDesc() { return adInfo.getDesc(); }
    public String getPage() { return adInfo.getTargetUrl(); }
    public String getSourceMark() { return adInfo.getSource(); }

    public void onExposured(Context ctx) {
        AdEventLogger.reportEvent(adInfo, 0, ctx);
    }

    public void setNormalClick(Activity ctx, View oriView, MiiCpClickListener lis, MiiCpTouchListener toucher) {
        oriView.setOnClickListener(new NativeClickListener(this, lis, ctx));
        oriView.setOnTouchListener(new NativeTouchListener(this, toucher));
    }

    public void setWVClick(Activity prePage, WebView wv, MiiCpClickListener lis) {
        wv.setWebViewClient(new NativeWebViewClient(this, prePage, lis));
    }
}
