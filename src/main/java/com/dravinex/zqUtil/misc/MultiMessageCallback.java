/*
 * Uses AuthListener's token parsing. A token for which a() holds is saved and set on SinaShare,
 * with no result posted. An exception posts 1, and a cancel is ignored and posts nothing.
 */
package com.dravinex.zqUtil.misc;

import android.os.Bundle;

import com.dravinex.zqWeather.growUp.WeiboUserStore;
import com.sina.weibo.sdk.a.WeiboAuthListener;
import com.sina.weibo.sdk.a.b;

/**
 * Result of a Weibo share request: a new token that came with it is kept; a failure is reported.
 */
class MultiMessageCallback implements WeiboAuthListener {

	final SinaShare owner;

	MultiMessageCallback(SinaShare owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(Bundle values) {
		b token = AuthListener.parseToken(values);
		if (token.a()) {
			WeiboUserStore.saveAccessToken(owner.activity, token);
			owner.accessToken = token;
		}
	}

	@Override
	public void onWeiboException(Exception e) {
		owner.postResult(1);
	}

	@Override
	public void onCancel() {
	}
}
