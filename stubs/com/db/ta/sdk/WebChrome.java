// Stand-in for the com.db.ta ad SDK's WebChrome: shows the page's load progress in the browser's progress bar.
package com.db.ta.sdk;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChrome extends WebChromeClient {
    final BrowserLayout browserLayout;

    WebChrome(BrowserLayout browserLayout) {
        this.browserLayout = browserLayout;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        browserLayout.progressBar.setProgress(newProgress);
        browserLayout.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
