/*
 * Shows an ad page in a WebView. onCreate configures the view: DOM storage on, an 8 MB app cache
 * in the app's cache directory, file access off, JavaScript on, and the page scaled to a wide
 * viewport. It attaches AdWebViewClient and loads the URL from the "click_url" extra. The back key
 * first walks back through the page history, and closes the screen with the hold/slide animation
 * only when there is nothing left to go back to.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dravinex.zqWeather.R;

@SuppressLint("SetJavaScriptEnabled")
public class AdForMGActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_web_activity);

        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);

        Intent request = getIntent();
        String url = request.getStringExtra("click_url");

        webView.setWebViewClient(new AdWebViewClient(this));
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only API 19 and 20 hide the status bar here, and they reapply it on every resume; API 21
        // and up keep the bar set up in BaseActivity.onCreate.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
                overridePendingTransition(R.anim.hold_on, R.anim.slide_still);
            }
            // Returning true consumes the key, so the default back handling does not also run.
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }
}
