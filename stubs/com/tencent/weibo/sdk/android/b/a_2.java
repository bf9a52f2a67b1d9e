// Stand-in for the Tencent Weibo SDK's AccountModel (obfuscated com.tencent.weibo.sdk.android.b.a): the access token of a request.
package com.tencent.weibo.sdk.android.b;

public class a_2 {
    public final String accessToken;

    public a_2(String accessToken) {
        this.accessToken = accessToken;
    }
}
