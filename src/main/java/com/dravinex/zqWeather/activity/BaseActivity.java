/*
 * Base for the app's screens: each activity registers with App when created and unregisters when
 * destroyed, and gets its system bars set by API level. Between onResume and onPause, it is
 * counted by two analytics SDKs and subscribed to AchievementManager, so only resumed activities
 * show achievement unlock notices.
 */
package com.dravinex.zqWeather.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.achievement.AchievementListener;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.achievement.AchievementNotice;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity implements AchievementListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        // On API 21 and up, the layout runs behind the status and navigation bars, the status bar
        // gets its own colour, and fitsSystemWindows pads the content back out from under them.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // ARGB with alpha 0x50 (80 of 255, about 31 %) over black.
            window.setStatusBarColor(0x50000000);
            window.getDecorView().setFitsSystemWindows(true);
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            // The theme is set before subclasses call setContentView, since it must precede
            // inflating their views.
            setTheme(R.style.agIfRoomTheme);
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        } else {//4.4以下
            setTheme(R.style.agNoRoomTheme);
        }
    }

    @Override
    protected void onResume() {
        StatService.onResume(this);
        MobclickAgent.onResume(this);//友盟统计
        // The listener is added on resume and removed on pause, so the two calls stay paired.
        AchievementManager.addListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatService.onPause(this);
        MobclickAgent.onPause(this);//友盟统计
        AchievementManager.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().removeActivity(BaseActivity.this);
    }

    @Override
    public void onAchievementUnlocked(int achievementId) {
        // A finishing activity shows no notice.
        if (!isFinishing()) {
            AchievementNotice.startNotice(this, achievementId);
        }
    }
}
