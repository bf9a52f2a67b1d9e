/*
 * Opens the URL from the "url" extra in a WebView set up like the other ad page: DOM storage, an 8
 * MB app cache in the cache directory, no file access, JavaScript on, and a wide viewport. It also
 * adds a download listener and tags the user agent with the app's version name.
 * AdWebActivityViewClient handles page navigation and AdDownloadListener handles download links.
 * Back steps through the page history first and finishes with the hold/slide animation only when
 * no history is left. On API 19–20, each resume hides the status bar.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dravinex.zqWeather.R;

@SuppressLint("SetJavaScriptEnabled")
public class AdWebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_web_activity);

        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);

        Intent request = getIntent();
        String url = request.getStringExtra("url");
        Log.i("jdoe","url = "+url);
        webView.loadUrl(url);
        webView.setWebViewClient(new AdWebActivityViewClient(this));
        webView.setDownloadListener(new AdDownloadListener(this));

        PackageManager pm = getPackageManager();
        // Stays null when the package lookup fails, so the user agent then ends in
        // "zqWeather/null" by string concatenation.
        String versionName = null;
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("Can not find this application, really strange.");
        }

        String defaultUserAgent = settings.getUserAgentString();
        // The WebView's default agent is kept and the tag is appended, e.g. "<default>
        // zqWeather/2.3" for versionName "2.3".
        settings.setUserAgentString(defaultUserAgent + " zqWeather/"+versionName);
        System.out.println(settings.getUserAgentString());
    }

    @Override
    protected void onResume() {
        super.onResume();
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
            // Returning true consumes the key, so the default back handling never runs.
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }
}
