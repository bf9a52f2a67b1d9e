// Stand-in for the Tencent Weibo SDK's HttpCallback (obfuscated com.tencent.weibo.sdk.android.c.a).
package com.tencent.weibo.sdk.android.c;

public interface a_2 {
    /** onResult */
    void a(Object result);
}
