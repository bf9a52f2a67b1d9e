// Stand-in for the Sina Weibo SDK's Oauth2AccessToken (obfuscated com.sina.weibo.sdk.a.b): holds uid, token, refresh token and expiry time.
package com.sina.weibo.sdk.a;

import android.text.TextUtils;

public class b {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    /** isSessionValid: a token that has not expired. */
    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }

    public String d() {
        return refreshToken;
    }

    public long e() {
        return expiresTime;
    }

    public void a(String uid) {
        this.uid = uid;
    }

    public void b(String token) {
        this.token = token;
    }

    public void c(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /** Expiry as absolute time in ms. */
    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
