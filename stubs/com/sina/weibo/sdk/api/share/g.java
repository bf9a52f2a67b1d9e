// Stand-in for the Sina Weibo SDK's IWeiboShareAPI (obfuscated com.sina.weibo.sdk.api.share.g): it takes the post as the Weibo client
// would and answers "sent" to the calling activity with a new intent, which the app hands back through handleWeiboResponse.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.WeiboAuthListener;

import java.util.ArrayList;
import java.util.List;

public class g {
    static final String ERRCODE = "_weibo_resp_errcode";
    /** The posts taken so far. */
    public static final List<j> posts = new ArrayList<j>();

    /** registerApp */
    public boolean a() {
        return true;
    }

    /** sendRequest */
    public boolean a(Activity activity, j request, com.sina.weibo.sdk.a.a_2 authInfo, String token, WeiboAuthListener listener) {
        posts.add(request);
        // Every post answers 0, so the app never sees the cancel or failure that the Weibo client
        // can report after the user acts.
        activity.startActivity(new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(ERRCODE, 0));
        return true;
    }

    /** handleWeiboResponse: only an intent that carries a Weibo answer is one. */
    public boolean a(Intent intent, f handler) {
        if (intent == null || !intent.hasExtra(ERRCODE)) {
            return false;
        }
        c response = new c();
        response.b = intent.getIntExtra(ERRCODE, 2);
        handler.a(response);
        return true;
    }
}
