/*
 * Wraps one IWXAPI, created and registered at construction with the app id from resources. Each
 * action first checks that the client is installed, showing a toast and stopping if not. Shares
 * build a WXMediaMessage and go through send, which picks the friend or Moments scene and awards
 * the daily flower once WeChat accepts the request. Sign-in parks its callback in a static field
 * for the screen that receives WeChat's answer.
 */
package com.dravinex.zqUtil.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.dravinex.zqWeather.Festival.FestivalModel;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.activity.MainActivity;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * WeChat actions through the WeChat SDK: share the weather screenshot or a festival page to a
 * friend or to Moments, open WeChat, sign in. Each needs the WeChat client.
 */
public class ActionHelper {

	private final Context context;
	private final IWXAPI api;

	public ActionHelper(Context context) {
		this.context = context;
		String appId = context.getString(R.string.WX_APP_ID);
		api = WXAPIFactory.createWXAPI(context, appId, true);
		api.registerApp(appId);
	}

	private boolean hasWeChat() {
		if (api.isWXAppInstalled()) {
			return true;
		}
		ToastUtil.showResText(context, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
		return false;
	}

	/** Shares the weather screenshot; timeline true posts to Moments. */
	public void shareToWeChat(boolean timeline) {
		WXImageObject image = new WXImageObject();
		// This is the same path and file name that AnimationHelper writes, so a screenshot must be
		// saved before this share.
		image.imagePath = AnimationHelper.shareDir.replace("#Package#", context.getPackageName())
				+ File.separator + "zhiqu_share.jpg";
		send(new WXMediaMessage(image), timeline, null);
	}

	/** Shares a festival's page with its cover as thumbnail. */
	public void shareToWeChat(boolean timeline, FestivalModel festival, Bitmap thumb) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = festival.getUrl();
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = festival.getTitle();
		message.description = festival.getAbstractText();
		message.setThumbImage(thumb);
		send(message, timeline, festival);
	}

	/** A share WeChat takes earns the daily flower, as the share dialogs offer. */
	private void send(WXMediaMessage message, boolean timeline, FestivalModel festival) {
		if (!hasWeChat()) {
			return;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id, so requests sent in
		// different milliseconds get different ids.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// sendReq returning true only means the request was handed to WeChat. The award is given
		// at that point, with festival null for a screenshot share.
		if (api.sendReq(req)) {
			MainActivity.awardDailyFlower(festival);
		}
	}

	/** Opens WeChat (the settings' weather-award row). */
	public void show() {
		if (hasWeChat()) {
			api.openWXApp();
		}
	}

	/** The screen waiting for a WeChat sign-in; WXEntryActivity tells it of a success. */
	public static ValueCallback loginCallback;

	/** Signs in with WeChat; the callback hears only of a success. */
	public void login(ValueCallback callback) {
		if (hasWeChat()) {
			// The callback is stored before sending so it is in place when the answer comes. A
			// later login replaces it.
			loginCallback = callback;
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// The package name goes out as the state value, which comes back with the answer.
			req.state = context.getPackageName();
			api.sendReq(req);
		}
	}
}
