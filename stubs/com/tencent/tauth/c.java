// Stand-in for the Tencent QQ open SDK's obfuscated result router (com.tencent.tauth.c): no QQ screen is ever started, so there is no result.
package com.tencent.tauth;

import android.content.Intent;

public class c {
    public static boolean a(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }
}
