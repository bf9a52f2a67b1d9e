/*
 * Parses the users/show JSON and saves it through WeiboUserStore, then posts result code 2 or 3
 * with postToMain(0, code).
 */
package com.dravinex.zqUtil.misc;

import com.dravinex.zqWeather.growUp.WeiboUserStore;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

/**
 * Weibo users/show result: the user's id, nickname and avatar are stored (result 2), or the
 * request failed (result 3). Runs on a worker thread, so results go through the main thread.
 */
class UserInfoListener implements RequestListener {

	final SinaShare owner;

	UserInfoListener(SinaShare owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(String response) {
		try {
			JSONObject user = new JSONObject(response);
			// idstr is required: getString throws when it is absent, which gives 3. screen_name
			// and profile_image_url fall back to empty strings.
			WeiboUserStore.saveUserInfo(owner.activity, user.getString("idstr"),
					user.optString("screen_name"), user.optString("profile_image_url"));
			owner.postToMain(0, 2);
		} catch (Exception e) {
			owner.postToMain(0, 3);
		}
	}

	@Override
	public void onWeiboException(Exception e) {
		owner.postToMain(0, 3);
	}
}
