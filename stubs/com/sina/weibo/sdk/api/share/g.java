// Stand-in for the Sina Weibo SDK's IWeiboShareAPI (obfuscated com.sina.weibo.sdk.api.share.g): Weibo is not available here, so it registers nothing and a share reports an error.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.WeiboAuthListener;

public class g {
    /** registerApp */
    public boolean a() {
        return false;
    }

    /** sendRequest */
    public boolean a(Activity activity, j request, com.sina.weibo.sdk.a.a_2 authInfo, String token, WeiboAuthListener listener) {
        listener.onWeiboException(new Exception("Weibo is not available"));
        return false;
    }

    /** handleWeiboResponse: no Weibo screen was started, so no intent is a Weibo response. */
    public boolean a(Intent intent, f handler) {
        return false;
    }
}
