// Stand-in for the Umeng feedback SDK's obfuscated agent class (com.umeng.fb.c): syncs nothing.
package com.umeng.fb;

import android.content.Context;

public class c_2 {
    public c_2(Context context) {
    }

    public void c() {
    }
}
