/*
 * Wraps the QQ SDK for login, profile loading and sharing around one static Tencent instance
 * shared by every helper and listener in the package. The constructor restores a saved, unexpired
 * token into that instance. login clears stored data and starts the SDK login, whose result the
 * activity forwards through onActivityResult to QQLoginListener. A successful login saves the
 * token and calls fetchUserInfo, which hands off to QQUserInfoListener and then UrlFetchTask; that
 * task closes the waiting dialog and reports 2 to callback unless QQCancelListener has set
 * userCancelled.
 */
package com.dravinex.zqUtil.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.Festival.FestivalModel;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.OAuthToken;
import com.dravinex.zqWeather.growUp.QqPrefs;
import com.dravinex.zqUtil.log.LogUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;

import org.json.JSONObject;

public class QQAuthHelper {


    String text = "";
    Activity activity;
    /**
     * Set by QQCancelListener when the waiting dialog is cancelled and cleared at the start of
     * fetchUserInfo; UrlFetchTask reads it to decide whether to report.
     */
    boolean userCancelled;
    /**
     * Static, so only the first helper creates it and later helpers reuse it along with its token
     * and open id.
     */
    public static Tencent tencent;

    LoadingDialog waitingDialog;

    public ValueCallback callback;
    private IUiListener listener;
    public OAuthToken userInfo;


    public QQAuthHelper(Activity activity) {
        this.activity = activity;
        this.callback = null;
        listener = new QQLoginListener(this);
        QqPrefs.loadUserInfo(activity);
        if (tencent == null) {
            tencent = Tencent.createInstance(activity.getString(R.string.QQ_APP_ID), activity.getApplicationContext());
        }
        this.userInfo = QqPrefs.loadToken(activity);
        String openId = this.userInfo.getOpenId();
        String token = this.userInfo.getAccessToken();
        // Remaining lifetime converted from milliseconds to whole seconds; for example, a token
        // expiring 90,500 ms from now gives 90, which is passed as "90".
        long timeDelta = (this.userInfo.getExpiresAt() - System.currentTimeMillis()) / 1000;
        // An expired token gives zero or less and is not restored, so the instance keeps no token
        // until login runs.
        if (openId != null && token != null && timeDelta > 0) {
            tencent.setOpenId(openId);
            tencent.setAccessToken(token, String.valueOf(timeDelta));
        }
    }

    /**
     * The hosting activity must call this from its own onActivityResult so the SDK's login result
     * reaches the login listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Tencent.onActivityResultData(requestCode, resultCode, intent, listener);
    }

    /**
     * Copies token, lifetime and open id from a login response into the shared instance. A missing
     * key makes getString throw before anything is set, and the exception is swallowed; an empty
     * value returns early, so the instance is never half-updated.
     */
    public static void saveAuthInfo(JSONObject json) {
        try {
            String access_token = json.getString("access_token");
            String access_expires = json.getString("expires_in");
            String openid = json.getString("openid");

            if (TextUtils.isEmpty(access_token) || TextUtils.isEmpty(access_expires) || TextUtils.isEmpty(openid)) {
                return;
            }
            // 设置access_token和过期时间
            tencent.setAccessToken(access_token, access_expires);
            // 设置用户的id
            tencent.setOpenId(openid);

        } catch (Exception e) {
        }

    }

    /**
     * Clears the stored profile and token before starting, so a cancelled or failed attempt leaves
     * no old login on disk; without a network, only a toast is shown and no login starts.
     */
    public void login(ValueCallback callback) {
        this.callback = callback;

        QqPrefs.clearUserInfo(activity);
        QqPrefs.clearToken(activity);


        if (NetworkUtils.isNetworkConnected()) {
            tencent.login(activity, "all", listener);

        } else {
            ToastUtil.showResText(activity, R.string.web_err_network_disconnected, Toast.LENGTH_SHORT).show();
        }
    }

    public void shareImage() {
        // Points the share at a JPEG in the app's folder on external storage; this method does not
        // write that file, so it must exist before the call.
        String mSdcardPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "Android/data/" + activity.getPackageName() + "/zhiqu_share.jpg";
        LogUtil.debug("devuser", "path = " + mSdcardPath);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("imageLocalUrl", mSdcardPath);
        params.putString("title", activity.getString(R.string.app_name));
        params.putString("summary", buildShareSummary());
        params.putString("targetUrl", "http://www.weatherapp.example");
        params.putString("appName", activity.getString(R.string.app_name));
        tencent.shareToQQ(activity, params, new QQShareListener(this));
    }

    public void shareFestival(FestivalModel festival) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", activity.getString(R.string.app_name));
        params.putString("summary", festival.getAbstractText());
        params.putString("targetUrl", festival.getUrl());
        params.putString("imageUrl", festival.getCoverImg());
        params.putString("appName", activity.getString(R.string.app_name));
        tencent.shareToQQ(activity, params, new QQShareListener(this));
    }

    /**
     * Fills the template with city, weather description at index 1, current temperature and
     * current wind, in that order; a temperature of 23 is passed as "23". With no current weather
     * data, the template is returned unformatted.
     */
    private String buildShareSummary() {
        String shareStr = activity.getString(R.string.share_weather_text).toString();
        WeatherData weatherData = AppSettings.getInstance().getCurrentWeatherData();
        if (weatherData != null) {
            String city = weatherData.getRelCity();
            String weather = weatherData.getWeather(1).describe;
            int degree = weatherData.getCurTemp();
            String wind = weatherData.weathers.winNow;
            shareStr = String.format(shareStr, city, weather, degree + "", wind);
        }
        return shareStr;
    }

    public void fetchUserInfo() {
        waitingDialog = LoadingDialog.show(activity, 2131362042);
        waitingDialog.setMessage(activity.getString(R.string.progress_message_load_weibo_info));
        waitingDialog.show();
        // Cleared before the cancel listener is attached, so a cancel from an earlier load does
        // not silence this one.
        userCancelled = false;
        waitingDialog.setOnCancelListener(new QQCancelListener(this));
        UserInfo info = new UserInfo(activity, tencent.getQQToken());
        info.getUserInfo(new QQUserInfoListener(this));
    }

}
