// Stand-in for the Tencent Weibo SDK's UserAPI (obfuscated com.tencent.weibo.sdk.android.a.g): Tencent Weibo is not available here, so a request answers with an error body.
package com.tencent.weibo.sdk.android.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.b.e;

public class g {
    public g(com.tencent.weibo.sdk.android.b.a_2 account) {
    }

    /** getUserInfo */
    public void a(Context context, String format, final com.tencent.weibo.sdk.android.c.a_2 callback, Class<?> type, int requestType) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new e("{\"ret\":-1,\"msg\":\"Tencent Weibo is not available\"}"));
            }
        });
    }
}
