// Stand-in for the Sina Weibo SDK's AuthInfo (obfuscated com.sina.weibo.sdk.a.a): the app key, redirect URL and scope of a login.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {
    /**
     * Arguments are ignored here; the real class keeps them.
     */
    public a_2(Context context, String appKey, String redirectUrl, String scope) {
    }
}
