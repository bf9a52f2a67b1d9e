/*
 * Makes the on-screen back button act like the hardware back key by handing a synthetic
 * KEYCODE_BACK event to the festival play screen's onKeyDown.
 */
package com.dravinex.zqWeather.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 节日玩法按钮点击事件监听 --- 返回按钮
 */
class FestivalPlayBackListener implements View.OnClickListener {
    private final SettingsFestivalPlayActivity activity;

    FestivalPlayBackListener(SettingsFestivalPlayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        KeyEvent keyEvent =new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
        // Only a down event is sent, so the back handling must be in onKeyDown.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK,keyEvent);
    }
}
