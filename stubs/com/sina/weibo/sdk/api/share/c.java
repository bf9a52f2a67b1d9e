// Stand-in for the Sina Weibo SDK's BaseResponse (obfuscated com.sina.weibo.sdk.api.share.c).
package com.sina.weibo.sdk.api.share;

public class c {
    /** errCode: 0 ok, 1 cancel, 2 fail */
    public int b;
}
