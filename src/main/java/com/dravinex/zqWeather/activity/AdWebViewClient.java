/*
 * Sends every URL a page tries to navigate to back through the activity's webView field with
 * loadUrl, then returns false from the override hook.
 */
package com.dravinex.zqWeather.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {

    final AdForMGActivity activity;

    AdWebViewClient(AdForMGActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.webView.loadUrl(url);
        return false;
    }
}
