// Stand-in for the Umeng analytics SDK's obfuscated start-up class (com.umeng.a.a): records nothing.
package com.umeng.a;

import android.content.Context;

public class a_2 {
    public static void c(Context context) {
    }
}
