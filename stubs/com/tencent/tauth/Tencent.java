// Stand-in for the Tencent QQ open SDK's Tencent entry class: keeps the session the app sets; login signs in the QQ user that the
// system property qq.user names ("openid,nickname"; unset: the user cancels); a share is taken as QQ would take it and reported sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public QQToken getQQToken() {
        return token;
    }

    /** isSessionValid */
    public boolean a() {
        return token.isSessionValid();
    }

    /** The open id of the session. */
    public String d() {
        return token.getOpenId();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String user = System.getProperty("qq.user");
        if (user == null) {
            listener.onCancel();
            return 0;
        }
        try {
            String openId = user.split(",")[0];
            // Answers before login returns, with expires_in of 7776000 seconds (90 days), where
            // the SDK answers only after QQ's sign-in screen.
            listener.onComplete(new org.json.JSONObject().put("openid", openId).put("access_token", "token-" + openId).put("expires_in", "7776000"));
        } catch (org.json.JSONException e) {
            listener.onError(new UiError(-1, e.toString()));
        }
        return 0;
    }

    /** The shares taken so far. */
    public static final java.util.List<Bundle> shares = new java.util.ArrayList<Bundle>();

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shares.add(params);
        listener.onComplete(new org.json.JSONObject());
    }

    /** onActivityResult: no QQ screen was started, so there is no result to hand on. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Always false and never calls the listener, where the SDK hands it the login or share
        // result.
        return false;
    }
}
