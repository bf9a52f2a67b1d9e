// Stand-in for the Sina Weibo SDK's SendMultiMessageToWeiboRequest (obfuscated com.sina.weibo.sdk.api.share.j).
package com.sina.weibo.sdk.api.share;

public class j {
    /** transaction */
    public String a;
    /** multi message */
    public com.sina.weibo.sdk.api.i c;
}
