package com.dravinex.zqWeather.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient2 extends WebViewClient {
    final AdWebActivity activity;

    AdWebViewClient2(AdWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
