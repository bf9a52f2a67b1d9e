// Stand-in for the Tencent Weibo SDK's SSO AuthHelper: nothing is ever registered, so there is nothing to unregister.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {
    public static void unregister(Context context) {
    }
}
