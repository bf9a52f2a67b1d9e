// Stand-in for the Tencent MTA statistics SDK's obfuscated service class (com.tencent.stat.f): records nothing.
package com.tencent.stat;

import android.content.Context;

public class f {
    public static void a(Context context, String event, String args) {
    }
}
