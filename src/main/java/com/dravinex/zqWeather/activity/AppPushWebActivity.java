/*
 * Opens the "click_url" extra in a WebView with JavaScript, DOM storage and app cache on, file
 * access off, and cached copies preferred over the network. Progress, navigation and downloads go
 * to AppPushWebChromeClient, AppPushWebViewClient and AppPushDownloadListener, which are set after
 * loading starts.
 */
package com.dravinex.zqWeather.activity;

import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dravinex.zqWeather.R;

import java.io.File;

public class AppPushWebActivity extends BaseActivity {
    /**
     * Path under external storage that keeps the literal #Package# and #File# markers.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator
            + "Android/data/#Package#/#File#";
    ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_push_web_layout);

        progressBar = (ProgressBar) findViewById(R.id.app_push_progressBar);
        webView = (WebView) findViewById(R.id.app_push_web);

        Bundle extra = getIntent().getExtras();
        String url = extra.getString("click_url");

        // Without the extra, nothing is configured or loaded.
        if (url != null) {
            progressBar.setProgress(0);
            WebSettings settings = webView.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setAppCacheEnabled(true);
            settings.setUseWideViewPort(true);

            settings.setAllowFileAccess(false);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // Serves a cached copy whenever one exists, even a stale one, and goes to the network
            // only on a miss.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.loadUrl(url);
            webView.setWebChromeClient(new AppPushWebChromeClient(this));
            webView.setWebViewClient(new AppPushWebViewClient(this));
            webView.setDownloadListener(new AppPushDownloadListener(this));
        }
    }

}
