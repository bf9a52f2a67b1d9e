// Stand-in for the WeChat open SDK's IWXAPI: it takes each request as the WeChat client would and reports it sent; a sign-in
// answers the app's WXEntryActivity for the WeChat user that the system property wechat.user names ("openid,nickname";
// unset: the user cancels).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {
    /** The requests taken so far. */
    public static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        // Always true; the SDK answers false when WeChat is not installed.
        return true;
    }

    public boolean openWXApp() {
        return true;
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        // Only records the request; WeChat would send the app's WXEntryActivity a response, which
        // never comes here.
        sent.add(req);
        return true;
    }

    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    /** Sign-in: WeChat answers with a code that names the user. */
    public boolean sendReq(SendAuth.Req req) {
        String user = System.getProperty("wechat.user");
        context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("_wxapi_baseresp_errcode", user == null ? -2 : 0)
                .putExtra("_wxapi_sendauth_resp_token", user == null ? null
                        : Base64.encodeToString(user.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)));
        return true;
    }

    /** Hands an answer WeChat sent to the app's WXEntryActivity to its handler. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (!intent.hasExtra("_wxapi_baseresp_errcode")) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -2);
        resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
        handler.onResp(resp);
        return true;
    }
}
