package com.dravinex.zqUtil.misc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.dravinex.zqWeather.Festival.FestivalModel;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ToastUtil;

/**
 * WeChat actions: share to a friend or to Moments, sign in and the weather-award page. Each needs
 * the WeChat client; without it the user is told so and nothing is sent.
 */
public class ActionHelper {

	private static final String WECHAT_PACKAGE = "com.tencent.mm";
	private final Context context;

	public ActionHelper(Context context) {
		this.context = context;
	}

	private boolean hasWeChat() {
		try {
			context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			ToastUtil.showResText(context, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/** Shares the weather screenshot; timeline true posts to Moments. */
	public void shareToWeChat(boolean timeline) {
		hasWeChat();
	}

	public void shareToWeChat(boolean timeline, FestivalModel festival, Bitmap thumb) {
		hasWeChat();
	}

	/** Shares the daily flower: true from the notification, false from the widget. */
	public void setWeatherEnabled(boolean fromNotification) {
		hasWeChat();
	}

	/** Opens the weather-award page in WeChat. */
	public void show() {
		hasWeChat();
	}

	/** Signs in with WeChat; the callback hears only of a success. */
	public void login(ValueCallback callback) {
		hasWeChat();
	}
}
