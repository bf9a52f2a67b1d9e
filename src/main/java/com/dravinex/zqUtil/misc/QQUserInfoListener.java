/*
 * Handles the QQ profile request from fetchUserInfo. On success it saves the open id, nickname and
 * avatar URL, then starts UrlFetchTask for a second profile call; cancel and error close the
 * waiting dialog and show an error toast.
 */
package com.dravinex.zqUtil.misc;

import android.widget.Toast;

import org.json.JSONObject;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.QqPrefs;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQUserInfoListener implements IUiListener {
	final QQAuthHelper helper;

	QQUserInfoListener(QQAuthHelper helper) {
		this.helper = helper;
	}

	public void onComplete(Object arg0) {
		LogUtil.debug("QQUtil", "QQ getUserInfo onComplete:" + arg0.toString());
		// A missing nickname or figureurl_qq_2 key throws here, shows a toast and returns before
		// the second request is made.
		try {
			JSONObject json = new JSONObject(arg0.toString());
			// The open id comes from the shared Tencent instance, not from the response.
			String openid = QQAuthHelper.tencent.getOpenId();
			String name = json.getString("nickname");
			String img = json.getString("figureurl_qq_2");
			QqPrefs.saveUserInfo(this.helper.activity, openid, name, img);
		} catch (Exception e) {
			LogUtil.error("QQUtil", "onResult", e);
			ToastUtil.showResText(this.helper.activity, R.string.string_qq_error, Toast.LENGTH_SHORT).show();
			return;
		}
		// The URL carries the current access token, the app id and the open id as query
		// parameters; the task fetches it off the main thread.
		new UrlFetchTask(this.helper)
				.execute(new String[] { "https://graph.qq.com/user/get_info?access_token=" + QQAuthHelper.tencent.getAccessToken() + "&oauth_consumer_key=" + this.helper.activity.getString(R.string.QQ_APP_ID) + "&openid="
						+ QQAuthHelper.tencent.getOpenId() });
	}

	public void onCancel() {
		this.helper.waitingDialog.dismiss();
		LogUtil.info("QQUtil", "QQ getUserInfo onCancel");
		ToastUtil.showResText(this.helper.activity, R.string.string_qq_error, Toast.LENGTH_SHORT).show();
	}

	public void onError(UiError arg0) {
		this.helper.waitingDialog.dismiss();
		LogUtil.error("QQUtil", "QQ getUserInfo onError:" + arg0.errorMessage);
		ToastUtil.showResText(this.helper.activity, R.string.string_qq_error, Toast.LENGTH_SHORT).show();
	}

}
