/*
 * Lets the user bind the current session to QQ, Weibo, WeChat or an app account. A platform item
 * starts the binding at once if that platform's stored user name is set. Otherwise it starts a
 * login, whose result comes back through onValueChanged, which then starts the same binding.
 * startGrowUpTask copies the platform's account and nickname into the session profile and runs
 * BindingAvatarTask behind a loading dialog whose cancel listener holds the task. The app-account
 * item opens LoginActivity for request code 3 instead.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dravinex.zqUtil.misc.ValueCallback;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.growUp.QqPrefs;
import com.dravinex.zqWeather.growUp.UserApi;
import com.dravinex.zqWeather.growUp.UserProfile;
import com.dravinex.zqWeather.growUp.WeiboUserStore;
import com.dravinex.zqWeather.growUp.WxLoginStore;

public class BindingActivity extends ShareBaseActivity implements View.OnClickListener, ValueCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_layout);

        findViewById(R.id.item_cancel).setOnClickListener(this);
        findViewById(R.id.item_binding_qq).setOnClickListener(this);
        findViewById(R.id.item_binding_sina).setOnClickListener(this);
        findViewById(R.id.item_binding_zqweather).setOnClickListener(this);
        findViewById(R.id.item_binding_weixin).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.hold_on, R.anim.slide_still);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_cancel:
                // A synthetic back press reuses onKeyDown, so cancelling closes the screen with
                // the same animation.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case R.id.item_binding_qq:
                if (QqPrefs.userName != null) {
                    startGrowUpTask(1);
                } else {
                    sinaShareHelper.login(this);
                }
                break;
            case R.id.item_binding_sina:
                if (WeiboUserStore.userName != null) {
                    startGrowUpTask(2);
                } else {
                    tencentShareHelper.authorize(this);
                }
                break;
            case R.id.item_binding_zqweather:
                // Request code 3 is the code onActivityResult checks.
                startActivityForResult(new Intent(this, LoginActivity.class), 3);
                break;
            case R.id.item_binding_weixin:
                if (WxLoginStore.wxName != null) {
                    startGrowUpTask(3);
                } else {
                    wechatHelper.login(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            // Only a successful login starts auto-recording and closes this screen; other results
            // leave it open.
            if (resultCode == RESULT_OK) {
                UserApi.startAutoRecord(App.getAppContext());
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        }
    }

    /**
     * 按第三方平台启动绑定任务
     *
     * @param type 1: qq,2: sina,3 weixin
     */
    private void startGrowUpTask(int type) {
        // The platform, account and nickname set below are written into the object getSession
        // returns, not into a copy made here.
        UserProfile userProfile = GrowthSystem.getInstance().getSession();
        // A type other than 1–3 leaves the profile unchanged, but the task still starts.
        switch (type) {
            case 1:
                userProfile.loginPlatform = 1;
                userProfile.account = QqPrefs.userName;
                userProfile.nickName = QqPrefs.userNick;
                break;
            case 2:
                userProfile.loginPlatform = 2;
                userProfile.account = WeiboUserStore.userName;
                userProfile.nickName = WeiboUserStore.nickName;
                break;
            case 3:
                userProfile.loginPlatform = 3;
                userProfile.account = WxLoginStore.wxName;
                userProfile.nickName = WxLoginStore.wxNick;
                break;
        }
        LoadingDialog loadingDialog = UserApi.showLoadingDialog(this, R.string.binding_wait);
        // An empty String array is the task's parameter list; the task gets everything else
        // through its constructor.
        AsyncTask task = new BindingAvatarTask(this, type, userProfile, loadingDialog).execute(new String[0]);
        // The listener is attached after execute so it can be given the running task.
        loadingDialog.setOnCancelListener(new BindingCancelListener(this, task));
    }

    /**
     * 第三方登录回调,按平台启动绑定任务
     */
    @Override
    public void onValueChanged(int what) {
        // Callback codes map to binding types: 4 to 3 (weixin), 1 to 2 (sina), and both 0 and 2 to
        // 1 (qq); any other code is ignored. Auto-recording starts right after the task is
        // launched.
        switch (what) {
            case 4:
                startGrowUpTask(3);
                UserApi.startAutoRecord(App.getAppContext());
                break;
            case 1:
                startGrowUpTask(2);
                UserApi.startAutoRecord(App.getAppContext());
                break;
            case 0:
                startGrowUpTask(1);
                UserApi.startAutoRecord(App.getAppContext());
                break;
            case 2:
                startGrowUpTask(1);
                UserApi.startAutoRecord(App.getAppContext());
                break;
            default:
                break;
        }

    }
}
