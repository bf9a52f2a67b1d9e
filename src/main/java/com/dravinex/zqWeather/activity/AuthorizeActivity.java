/*
 * Hosts the authorisation page in a WebView created in code, with a loading dialog shown while it
 * loads. The page callbacks and dialog buttons go through helper classes that are given this
 * activity. parseAccessToken is the exit point: it stores the token values and finishes with the
 * result.
 */
package com.dravinex.zqWeather.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.tencent.weibo.sdk.android.a.b.j;

/**
 * Tencent Weibo web authorisation: loads authUrl (extra "url") and, once a page URL carries an
 * access_token, stores the token for the SDK and returns result 2 with "auth" true (request 1000 in
 * ShareBaseActivity). Without a network it shows dialog 4 (retry or close).
 */
public class AuthorizeActivity extends BaseActivity {
	WebView webView;
	String authUrl;
	Handler handler = new AuthorizeHandler(this);
	boolean tokenHandled = false;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		authUrl = getIntent().getStringExtra("url");
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthorizeWebViewClient(this));
		webView.setWebChromeClient(new AuthorizeChromeClient(this));
		setContentView(webView);
		if (j.a(this)) {
			progressDialog = LoadingDialog.show(this, R.style.CustomProgressDialog);
			progressDialog.show();
			webView.loadUrl(authUrl);
		} else {
			showDialog(4);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is not checked, so every dialog id gets this retry-or-cancel dialog.
		return new AlertDialog.Builder(this).setMessage(R.string.no_network_available)
				.setPositiveButton(R.string.authorize_retry, new AuthorizeRetryListener(this))
				.setNegativeButton(R.string.cancel, new AuthorizeCloseListener(this)).create();
	}

	/** The token comes in the URL fragment: #access_token=..&expires_in=..&openid=.. */
	void parseAccessToken(String url) {
		tokenHandled = true;
		// Fragment parameters are not visible to getQueryParameter, so '#' becomes '?', or '&'
		// when a query already exists. For example, cb#access_token=T&openid=O turns into
		// cb?access_token=T&openid=O.
		Uri uri = Uri.parse(url.replace('#', url.indexOf('?') == -1 ? '?' : '&'));
		j.a(this, "ACCESS_TOKEN", uri.getQueryParameter("access_token"));
		j.a(this, "EXPIRES_IN", uri.getQueryParameter("expires_in"));
		j.a(this, "OPEN_ID", uri.getQueryParameter("openid"));
		// Result code 2, not RESULT_OK, with the auth extra set.
		setResult(2, new Intent().putExtra("auth", true));
		finish();
	}
}
