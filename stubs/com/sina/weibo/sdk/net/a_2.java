// Stand-in for the Sina Weibo SDK's AsyncWeiboRunner (obfuscated com.sina.weibo.sdk.net.a): the Weibo open API is not available here, so a request reports an error.
package com.sina.weibo.sdk.net;

import android.content.Context;

public class a_2 {
    public a_2(Context context) {
    }

    /** requestAsync */
    public void a(String url, k params, String method, RequestListener listener) {
        listener.onWeiboException(new Exception("Weibo is not available"));
    }
}
