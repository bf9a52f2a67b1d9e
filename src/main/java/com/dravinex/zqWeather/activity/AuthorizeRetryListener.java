/*
 * Dialog button handler for retrying authorization: when the check on the activity passes, it
 * reloads authUrl in the activity's WebView, and otherwise it posts code 100 so AuthorizeHandler
 * shows dialog 4.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.os.Message;

class AuthorizeRetryListener implements android.content.DialogInterface.OnClickListener{
	final AuthorizeActivity activity;
	AuthorizeRetryListener(AuthorizeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(com.tencent.weibo.sdk.android.a.b.j.a(activity)){
			activity.webView.loadUrl(activity.authUrl);
		}else{
			Message msg = Message.obtain();
			msg.what = 100;
			activity.handler.sendMessage(msg);
		}
	}

}
