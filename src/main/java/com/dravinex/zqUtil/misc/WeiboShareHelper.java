/*
 * Loads the saved Weibo profile on construction. shareToWeibo shows a cancellable loading dialog
 * and passes a WeiboShareListener, which holds that dialog, to an SDK call; that listener later
 * fills and saves the profile.
 */
package com.dravinex.zqUtil.misc;

import android.app.Activity;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.growUp.WeiboUserInfo;

public class WeiboShareHelper {
	Activity activity = null;
	ValueCallback callback;
	boolean userCancelled;

	public WeiboUserInfo userInfo;

	public WeiboShareHelper(Activity activity2) {
		this.activity = activity2;
		this.callback = null;
		this.userInfo = new WeiboUserInfo().load(this.activity);
	}

	public void shareToWeibo() {
        LoadingDialog waitingDialog;
		// The token object is built from the value stored under the "ACCESS_TOKEN" key.
		com.tencent.weibo.sdk.android.b.a_2 accessToken = new com.tencent.weibo.sdk.android.b.a_2(
				com.tencent.weibo.sdk.android.a.b.j.a(this.activity, "ACCESS_TOKEN"));
		waitingDialog = LoadingDialog.show(this.activity, 2131362042);
		waitingDialog.setMessage(this.activity.getString(R.string.progress_message_load_weibo_info));
		waitingDialog.show();
		// Reset before the cancel listener is attached, so a cancel from an earlier call does not
		// make the listener drop this result.
		userCancelled = false;
		waitingDialog.setOnCancelListener(new WeiboCancelListener(this));
		new com.tencent.weibo.sdk.android.a.g(accessToken).a(this.activity, "json", new WeiboShareListener(this, waitingDialog), null, 4);
	}
}
