/*
 * Shows one festival page in a WebView. onCreate reads a FestivalModel from the "model" Parcelable
 * extra and an int "id" extra (default -1), loads the model's URL, shows its title and appends the
 * app version name to the WebView user agent. The share button hands the same model and id to
 * FestivalClickListener. showFestivalDialog builds a FestivalDialog from the two share helpers
 * inherited from ShareBaseActivity.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.Festival.FestivalModel;

@SuppressLint("SetJavaScriptEnabled")
public class SettingsFestivalActivity extends ShareBaseActivity {
    /**
     * WebView显示 界面
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_festival_web);
        findViewById(R.id.page_festival_have_back).setOnClickListener(new SettingsFestivalBackListener(this));
        TextView title = (TextView) findViewById(R.id.page_title);
        // The launching Intent must carry this extra, because festival is dereferenced below
        // without a null check.
        FestivalModel festival = getIntent().getParcelableExtra("model");
        int id = getIntent().getIntExtra("id", -1);

        webView = (WebView) findViewById(R.id.page_festival_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 设置缓冲大小，
        // The app cache lives in the app's internal cache directory; the limit above is 8 MB, that
        // is 8 × 1024 × 1024 bytes.
        String appCachePath = getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true); // 可以读取文件缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // 将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        // JavaScript is enabled for the festival pages; the class annotation silences the matching
        // lint warning.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(festival.getUrl());
        title.setText(festival.getTitle());
        PackageManager pm = getPackageManager();
        // Stays null if the package lookup fails, and the user agent then ends in
        // "zqWeather/null".
        String version = null;
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            version = pi.versionName;
        } catch (NameNotFoundException e) {
            System.out.println("Can not find this application, really strange.");
        }
        // Keeps the default agent and appends " zqWeather/" plus versionName, so servers can still
        // identify the WebView.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " zqWeather/" + version);
        System.out.println("" + webSettings.getUserAgentString());
        findViewById(R.id.page_festival_share).setOnClickListener(new FestivalClickListener(this,festival,id));
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, keyevent);
        }
    }

    /**
     * The dialog closes on a tap outside it and is returned already shown, so the caller can keep
     * or dismiss it.
     */
    public Dialog showFestivalDialog(FestivalModel festival, int resId) {
        FestivalDialog festivalDialog = new FestivalDialog(this, sinaShareHelper, tencentShareHelper,
                festival);
        festivalDialog.setCanceledOnTouchOutside(true);
        festivalDialog.show();
        return festivalDialog;
    }
}
