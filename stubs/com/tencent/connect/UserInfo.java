// Stand-in for the Tencent QQ open SDK's UserInfo request: answers the nickname and avatar of the QQ user signed in
// (system property qq.user, "openid,nickname"); with none it reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String[] user = System.getProperty("qq.user", "").split(",");
        // Checks only the open id, not the access token, and answers at once instead of asking the
        // QQ API.
        if (user.length < 2 || !user[0].equals(token.getOpenId())) {
            listener.onError(new UiError(-1, "not signed in"));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("nickname", user[1])
                    .put("figureurl_qq_2", "http://avatar.example/head.jpg?id=qq-" + user[0]));
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.toString()));
        }
    }
}
