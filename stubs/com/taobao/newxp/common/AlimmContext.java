// Stand-in for the Taobao newxp (Alimama exchange) SDK's AlimmContext: sets nothing up.
package com.taobao.newxp.common;

import android.content.Context;

public class AlimmContext {
    private static final AlimmContext INSTANCE = new AlimmContext();

    public static AlimmContext getAliContext() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
