// Stand-in for the Sina Weibo SDK's SsoHandler (obfuscated com.sina.weibo.sdk.a.a.a): Weibo is not available here, so authorize reports an error.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.WeiboAuthListener;

public class a_2 {
    public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
    }

    /** authorize */
    public void a(WeiboAuthListener listener) {
        listener.onWeiboException(new Exception("Weibo is not available"));
    }

    /** authorizeCallBack: no Weibo screen was started, so there is no result. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
