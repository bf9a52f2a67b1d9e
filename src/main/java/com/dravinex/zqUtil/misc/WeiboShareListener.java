/*
 * Receives the SDK result started by WeiboShareHelper.shareToWeibo. Unless the dialog was
 * cancelled, it closes the dialog and parses the result's text as JSON. It then copies birth date,
 * name, nick, head and sex from the data object into the helper's profile, saves it and reports 0
 * to the callback.
 */
package com.dravinex.zqUtil.misc;

import android.widget.Toast;

import org.json.JSONObject;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;

class WeiboShareListener implements com.tencent.weibo.sdk.android.c.a_2 {
	final WeiboShareHelper helper;
	final LoadingDialog waitingDialog;

	WeiboShareListener(WeiboShareHelper helper, LoadingDialog waitingDialog) {
		this.helper = helper;
		this.waitingDialog = waitingDialog;
	}

	public void a(Object arg0) {
		// After a cancel the result is ignored entirely; the cancel has already closed the dialog.
		if (!this.helper.userCancelled) {
			this.waitingDialog.dismiss();
			try {
				com.tencent.weibo.sdk.android.b.e result = (com.tencent.weibo.sdk.android.b.e) arg0;
				LogUtil.info("QQWbShareUtil", "arg0:" + result.b().toString());
				JSONObject jsonObject = new JSONObject(result.b().toString());
				jsonObject = jsonObject.getJSONObject("data");
				// Fields are assigned one by one, so a missing key leaves the earlier ones changed
				// in memory while save is never reached and the catch shows an error toast.
				this.helper.userInfo.birthDay = jsonObject.getInt("birth_day");
				this.helper.userInfo.birthMonth = jsonObject.getInt("birth_month");
				this.helper.userInfo.birthYear = jsonObject.getInt("birth_year");
				this.helper.userInfo.userName = jsonObject.getString("name");
				this.helper.userInfo.userNick = jsonObject.getString("nick");
				this.helper.userInfo.userHead = jsonObject.getString("head");
				this.helper.userInfo.sex = jsonObject.getInt("sex");
				this.helper.userInfo.save(this.helper.activity);
				LogUtil.info("QQWbShareUtil", "name " + this.helper.userInfo.userName + ",nick " + this.helper.userInfo.userNick + ",head " + this.helper.userInfo.userHead);
				if (this.helper.callback != null) {
					this.helper.callback.onValueChanged(0);
				}

			} catch (Exception e) {
				LogUtil.error("QQWbShareUtil", "onResult", e);
				ToastUtil.showResText(this.helper.activity, R.string.string_qq_error, Toast.LENGTH_SHORT).show();
				return;
			}

		}
	}
}
