/*
 * Turns the Bundle from the Weibo login into a b through parseToken. When token.a() holds, the
 * token is saved, set on SinaShare and the user-info request is made, in that order. Otherwise 1
 * is posted, and a cancel posts 0.
 */
package com.dravinex.zqUtil.misc;

import android.os.Bundle;
import android.text.TextUtils;

import com.dravinex.zqWeather.growUp.WeiboUserStore;
import com.sina.weibo.sdk.a.WeiboAuthListener;
import com.sina.weibo.sdk.a.b;

/**
 * Weibo login result: a valid token is stored and the user's info is fetched next; anything else
 * reports a failure.
 */
class AuthListener implements WeiboAuthListener {

	final SinaShare owner;

	AuthListener(SinaShare owner) {
		this.owner = owner;
	}

	/** The token in a login result; expires_in is in seconds from now. */
	static b parseToken(Bundle values) {
		b token = new b();
		// Absent uid, access_token and refresh_token become empty strings.
		token.a(values.getString("uid", ""));
		token.b(values.getString("access_token", ""));
		token.c(values.getString("refresh_token", ""));
		String expiresIn = values.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn)) {
			// Converts seconds to an absolute time in ms: "7200" gives now + 7,200,000. A
			// non-numeric value throws NumberFormatException.
			token.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
		}
		return token;
	}

	@Override
	public void onComplete(Bundle values) {
		b token = parseToken(values);
		if (token.a()) {
			WeiboUserStore.saveAccessToken(owner.activity, token);
			owner.accessToken = token;
			owner.requestUserInfo();
		} else {
			owner.postResult(1);
		}
	}

	@Override
	public void onWeiboException(Exception e) {
		owner.postResult(1);
	}

	@Override
	public void onCancel() {
		owner.postResult(0);
	}
}
