// Stand-in for the Sina Weibo SDK's IWeiboHandler.Response (obfuscated com.sina.weibo.sdk.api.share.f).
package com.sina.weibo.sdk.api.share;

public interface f {
    /** onResponse */
    void a(c response);
}
