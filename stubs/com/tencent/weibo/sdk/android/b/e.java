// Stand-in for the Tencent Weibo SDK's ModelResult (obfuscated com.tencent.weibo.sdk.android.b.e): the body of an API answer.
package com.tencent.weibo.sdk.android.b;

public class e {
    private final Object obj;

    public e(Object obj) {
        this.obj = obj;
    }

    /** getObj */
    public Object b() {
        return obj;
    }
}
