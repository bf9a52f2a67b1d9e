/*
 * Base activity for share screens. onCreate builds four share helpers that subclasses and the
 * share dialogs use. onActivityResult and onNewIntent route returning authorization and share
 * results into those helpers. When the callback a gets a value whose b is 0, it awards the daily
 * flower and records a successful share. Subclasses must call super.onCreate before touching the
 * helpers, because the result handlers use them without null checks.
 */
package com.dravinex.zqWeather.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.ActionHelper;
import com.dravinex.zqUtil.misc.QQAuthHelper;
import com.dravinex.zqUtil.misc.SinaShare;
import com.dravinex.zqUtil.misc.WeiboShareHelper;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ShareDialog;
import com.dravinex.zqWeather.dialog.SimpleShareDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;

public class ShareBaseActivity extends BaseActivity implements com.sina.weibo.sdk.api.share.f {
	public SinaShare tencentShareHelper;
	public WeiboShareHelper qqAuthHelper;
	public QQAuthHelper sinaShareHelper;
	public ActionHelper wechatHelper;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		qqAuthHelper = new WeiboShareHelper(this);
		sinaShareHelper = new QQAuthHelper(this);
		tencentShareHelper = new SinaShare(this);
		wechatHelper = new ActionHelper(this);
	}

	/**
	 * Returns the shown dialog so the caller can dismiss it; a touch outside cancels it.
	 */
	public Dialog showShareDialog(String shareText) {
		ShareDialog dialog = new ShareDialog(this, sinaShareHelper, tencentShareHelper, shareText);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

	public void showShareMenu() {
		SimpleShareDialog dialog = new SimpleShareDialog(this, sinaShareHelper, tencentShareHelper);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.error("ShareBaseActivity", "requestCode:" + requestCode);
		// For request 1000, result code 2 with a true "auth" extra goes on to shareToWeibo, and
		// result 2 without it shows a failure toast; any other result code only reaches the
		// unregister step.
		if (requestCode == 1000) {
			if (resultCode == 2) {
				if (data != null && data.getBooleanExtra("auth", false)) {
					LogUtil.error("ShareBaseActivity", "onActivityResult QQ Authorize Success");
					qqAuthHelper.shareToWeibo();
				} else {
					LogUtil.error("ShareBaseActivity", "onActivityResult QQ Authorize Failed");
					ToastUtil.showResText(this, R.string.qq_auth_failed, Toast.LENGTH_SHORT)
							.show();
				}
			}
			// Unregistering runs for every request 1000 result, and any exception is logged so the
			// forwarding below still happens.
			try {
				AuthHelper.unregister(this);
			} catch (Exception e) {
				LogUtil.exception("ShareBaseActivity", "AuthHelper.unregister", e);
			}
		}
		// Each result is then forwarded to the helpers' handlers where they exist; QQAuthHelper's
		// own onActivityResult sees only codes 11101 and 10102.
		if (sinaShareHelper != null && sinaShareHelper.tencent != null) {
			sinaShareHelper.tencent.a(requestCode, resultCode, data);
		}
		if (requestCode == 11101 || requestCode == 10102) {
			sinaShareHelper.onActivityResult(requestCode, resultCode, data);
		}
		if (tencentShareHelper.ssoHandler != null) {
			tencentShareHelper.ssoHandler.a(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		// Hands the new intent to the SinaShare helper, with this activity as the second argument.
		tencentShareHelper.handleResponse(paramIntent, this);
	}
	@Override
	public void a(com.sina.weibo.sdk.api.share.c baseResponse) {
		// A b of 0 awards the daily flower and tracks a share success, 1 and 2 are only logged,
		// and any other value does nothing.
		switch (baseResponse.b) {
		case 0:

			MainActivity.awardDailyFlower(null);
			EventTracker.trackShareSuccess(App.getAppContext(), "Sina");

			break;
		case 1:
			LogUtil.debug("ShareBaseActivity", "share sina cancel");

			break;
		case 2:
			LogUtil.debug("ShareBaseActivity", "share sina fail");

			break;
		}

	}
}
