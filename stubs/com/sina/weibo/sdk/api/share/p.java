// Stand-in for the Sina Weibo SDK's WeiboShareSDK factory (obfuscated com.sina.weibo.sdk.api.share.p).
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class p {
    /** createWeiboAPI */
    public static g a(Context context, String appKey) {
        // The context and app key are ignored, unlike the SDK.
        return new g();
    }
}
