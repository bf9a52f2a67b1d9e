// Stand-in for the Sina Weibo SDK's AsyncWeiboRunner (obfuscated com.sina.weibo.sdk.net.a): answers users/show for the Weibo user
// signed in (system property weibo.user, "uid,nickname"); any other request reports an error.
package com.sina.weibo.sdk.net;

import android.content.Context;

import org.json.JSONObject;

public class a_2 {
    public a_2(Context context) {
    }

    /** requestAsync */
    public void a(String url, k params, String method, RequestListener listener) {
        // Answers on the caller's thread before returning; the SDK's requestAsync answers later,
        // after a network request.
        String[] user = System.getProperty("weibo.user", "").split(",");
        if (!url.endsWith("/users/show.json") || user.length < 2 || !user[0].equals(params.params.get("uid"))) {
            listener.onWeiboException(new Exception("Weibo is not available"));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("idstr", user[0]).put("screen_name", user[1])
                    .put("profile_image_url", "http://avatar.example/head.jpg?id=weibo-" + user[0]).toString());
        } catch (Exception e) {
            listener.onWeiboException(e);
        }
    }
}
