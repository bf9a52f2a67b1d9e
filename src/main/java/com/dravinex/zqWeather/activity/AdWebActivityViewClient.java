/*
 * WebViewClient for AdWebActivity. Returning false from shouldOverrideUrlLoading lets the WebView
 * load every link itself instead of handing it elsewhere.
 */
package com.dravinex.zqWeather.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebActivityViewClient extends WebViewClient {
    final AdWebActivity activity;

    AdWebActivityViewClient(AdWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
