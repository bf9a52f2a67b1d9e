// Stand-in for the Taobao newxp (Alimama exchange) SDK's ExchangeViewManager: no ad network here, so it adds no ad to the view.
package com.taobao.newxp.view;

import android.content.Context;
import android.view.View;

import com.taobao.newxp.controller.ExchangeDataService;

public class ExchangeViewManager {
    public ExchangeViewManager(Context context, ExchangeDataService service) {
    }

    public void addView(int type, View parent, Object... args) {
    }
}
