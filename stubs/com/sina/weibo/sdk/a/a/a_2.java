// Stand-in for the Sina Weibo SDK's SsoHandler (obfuscated com.sina.weibo.sdk.a.a.a): authorize signs in the Weibo user that the
// system property weibo.user names ("uid,nickname"); unset, the user cancels.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.a.WeiboAuthListener;

public class a_2 {
    public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
    }

    /** authorize */
    public void a(WeiboAuthListener listener) {
        String user = System.getProperty("weibo.user");
        if (user == null) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", user.split(",")[0]);
        // Token and expiry are made up here; the real SDK receives them from Weibo's login server.
        values.putString("access_token", "token-" + user.split(",")[0]);
        values.putString("expires_in", "7776000");
        listener.onComplete(values);
    }

    /** authorizeCallBack: no Weibo screen was started, so there is no result. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
