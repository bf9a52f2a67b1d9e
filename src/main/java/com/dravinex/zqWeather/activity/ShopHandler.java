/*
 * On any message, whatever its content, sets the shop screen's points label to the current token
 * count from growUpManager.
 */
package com.dravinex.zqWeather.activity;

import android.os.Handler;
import android.os.Message;

class ShopHandler extends Handler {
    final ShopActivity activity;

    ShopHandler(ShopActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        activity.pointsView.setText(String.valueOf(activity.growUpManager.getToken()));
    }
}
