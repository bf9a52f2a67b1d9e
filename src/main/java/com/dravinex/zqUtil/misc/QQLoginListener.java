/*
 * Handles the outcome of the QQ login started by QQAuthHelper.login and shows a toast for success,
 * cancel or error.
 */
package com.dravinex.zqUtil.misc;

import android.widget.Toast;

import org.json.JSONObject;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.OAuthToken;
import com.dravinex.zqWeather.growUp.QqPrefs;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQLoginListener implements IUiListener {
	final QQAuthHelper helper;

	public QQLoginListener(QQAuthHelper helper) {
		this.helper = helper;
	}

	/**
	 * The response becomes the helper's token, is copied into the shared Tencent instance and is
	 * persisted before fetchUserInfo runs, because that request reads its token from the instance.
	 */
	public void onComplete(Object arg0) {
		ToastUtil.showResText(this.helper.activity, R.string.string_login_successed, Toast.LENGTH_SHORT).show();
		this.helper.userInfo = OAuthToken.fromJson((JSONObject) arg0);
		QQAuthHelper.saveAuthInfo((JSONObject) arg0);
		QqPrefs.saveToken(this.helper.activity, this.helper.userInfo);
		this.helper.fetchUserInfo();
	}

	public void onCancel() {
		ToastUtil.showResText(this.helper.activity, R.string.string_login_cancel, Toast.LENGTH_SHORT).show();
	}

	public void onError(UiError arg0) {
		ToastUtil.showResText(this.helper.activity, R.string.string_login_error, Toast.LENGTH_SHORT).show();
	}
}
