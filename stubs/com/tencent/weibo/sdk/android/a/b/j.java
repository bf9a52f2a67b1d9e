// Stand-in for the Tencent Weibo SDK's Util (obfuscated com.tencent.weibo.sdk.android.a.b.j): the SDK's stored values and the network check.
package com.tencent.weibo.sdk.android.a.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class j {
    static final String PREFS = "ANDROID_SDK";

    /** getSharePersistent */
    public static String a(Context context, String key) {
        return context.getSharedPreferences(PREFS, 0).getString(key, "");
    }

    /** saveSharePersistent */
    public static void a(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, 0).edit().putString(key, value).commit();
    }

    /** isNetworkAvailable */
    public static boolean a(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void clearSharePersistent(Context context) {
        context.getSharedPreferences(PREFS, 0).edit().clear().commit();
    }
}
