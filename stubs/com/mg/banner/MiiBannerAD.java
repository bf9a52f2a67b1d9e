// Stand-in for the Mii ad SDK's MiiBannerAD, written after MiiSplashAD: config, strategy and ad requests through the SDK's request classes, then an HTML or image banner in the host's container.
package com.mg.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.comm.BaseAdView;
import com.mg.comm.ImageLoader;
import com.mg.comm.StrategyResult;
import com.mg.core.report.AdEventLogger;
import com.mg.core.util.AdUtils;
import com.mg.interf.MiiADListener;
import com.mg.request.AdRequest;
import com.mg.request.ConfigRequest;
import com.mg.tracking.AdInfo;

public class MiiBannerAD extends BaseAdView {
    Activity activity;
    Context context;
    ViewGroup container;
    MiiADListener listener;
    AdInfo adInfo;
    AdUtils adRequest = new AdUtils();
    Handler handler = new BannerHandler(this);

    public MiiBannerAD(Activity activity, ViewGroup container, String slotId, String appId, MiiADListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        adRequest.slotId = slotId;
        adRequest.appId = appId;
    }

    public void loadBannerAD() {
        try {
            context = activity.getApplicationContext();
            if (container == null) {
                listener.onMiiNoAD(2000);
                return;
            }
            adRequest.context = context;
            adRequest.handler = handler;
            adRequest.listener = listener;
            // Same type code as getStrategy(context, 1) in loadAd.
            adRequest.adType = 1;
            new ConfigRequest(adRequest).start();
        } catch (Exception e) {
            listener.onMiiNoAD(2001);
            e.printStackTrace();
        }
    }

    static void loadAd(MiiBannerAD ad) {
        try {
            StrategyResult result = ad.getStrategy(ad.context, 1);
            if (result == null) {
                new ConfigRequest(ad.adRequest).start();
            } else if (result.mode == 1) {
                ad.listener.onMiiNoAD(3005);
            } else {
                new AdRequest(ad.adRequest).start();
            }
        } catch (Exception e) {
            ad.listener.onMiiNoAD(3012);
            e.printStackTrace();
        }
    }

    /** Display type 4 is HTML in a WebView; otherwise the image is loaded and comes back as message 300. */
    static void renderAd(MiiBannerAD ad, AdInfo info) {
        if (info.getDisplayType() == 4) {
            try {
                ad.container.removeAllViews();
                WebView webView = new WebView(ad.activity);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new BannerWebViewClient(ad, info));
                webView.loadDataWithBaseURL("", info.getHtml(), "text/html", "utf-8", "");
                ad.container.addView(webView, new FrameLayout.LayoutParams(-1, -1));
                ad.listener.onMiiADPresent();
                AdEventLogger.reportEvent(info, 0, ad.context);
            } catch (Exception e) {
                ad.listener.onMiiNoAD(3010);
                e.printStackTrace();
            }
            return;
        }
        String imageUrl = info.getImageUrl();
        if (imageUrl == null || imageUrl.equals("") || imageUrl.equals("null")) {
            ad.listener.onMiiNoAD(3011);
        } else {
            new ImageLoader().load(ad.context, imageUrl, ad.handler);
        }
    }

    static void displayImage(MiiBannerAD ad, Bitmap bitmap) {
        try {
            ad.container.removeAllViews();
            ImageView imageView = new ImageView(ad.activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmap);
            ad.container.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            TextView label = createAdLabel(ad.activity);
            String title = ad.adInfo.getTitle();
            if (title != null && !title.equals("")) {
                label.setText(title + "|" + label.getText());
            }
            ad.container.addView(label);
            imageView.setOnClickListener(new BannerClickListener(ad));
            imageView.setOnTouchListener(new BannerTouchListener(ad));
            ad.listener.onMiiADPresent();
            AdEventLogger.reportEvent(ad.adInfo, 0, ad.context);
        } catch (Exception e) {
            ad.listener.onMiiNoAD(3009);
            e.printStackTrace();
        }
    }

    @Override
    public void recycle() {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
