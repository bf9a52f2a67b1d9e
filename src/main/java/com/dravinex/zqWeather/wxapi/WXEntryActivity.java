/*
 * Completes a WeChat sign-in: onCreate hands the launching intent to the SDK with this activity as
 * handler and finishes at once. A successful SendAuth response starts WxLoginTask, which swaps the
 * code for a token and then the user's info over HTTPS on a background thread and stores both.
 * Back on the main thread it either reports 4 to ActionHelper.loginCallback or shows the
 * login-error toast.
 */
package com.dravinex.zqWeather.wxapi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.ActionHelper;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.WxLoginStore;
import com.dravinex.zqWeather.growUp.WxToken;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * WeChat's answer to a sign-in: the code is exchanged for a token and the user's info, which are
 * stored (WxLoginStore) before the waiting screen hears of it (ActionHelper.loginCallback, 4).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, getString(R.string.WX_APP_ID), true).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any non-zero errCode, or a response of another type, gets the cancel toast and no
		// request is made.
		if (resp.errCode == 0 && resp instanceof SendAuth.Resp) {
			new WxLoginTask().execute(((SendAuth.Resp) resp).code);
		} else {
			ToastUtil.showResText(this, R.string.string_login_cancel, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reads the whole response body in 4 KB chunks until read returns -1 and decodes it as UTF-8;
	 * any I/O failure goes to the caller.
	 */
	static String read(String url) throws Exception {
		InputStream in = NetworkUtils.openConnection(new URL(url)).getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			body.write(buf, 0, n);
		}
		in.close();
		return body.toString("utf-8");
	}

	static class WxLoginTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... code) {
			try {
				App app = App.getInstance();
				WxToken token = WxToken.fromJson(new JSONObject(read("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
						+ app.getString(R.string.WX_APP_ID) + "&secret=" + app.getString(R.string.WX_APP_SECRET)
						+ "&code=" + code[0] + "&grant_type=authorization_code")));
				// The user-info request needs the access token and openid from the first response,
				// so it must come after it.
				JSONObject user = new JSONObject(read("https://api.weixin.qq.com/sns/userinfo?access_token="
						+ token.getAccessToken() + "&openid=" + token.getOpenId()));
				WxLoginStore.saveWxToken(app, token);
				// openid and nickname are required: a missing one makes getString throw after the
				// token is already saved, and the catch returns false. headimgurl is optional and
				// becomes an empty string when absent.
				WxLoginStore.saveWxUserInfo(app, user.getString("openid"), user.getString("nickname"), user.optString("headimgurl"));
				return true;
			} catch (Exception e) {
				LogUtil.error("WXEntryActivity", "sign-in failed", e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			if (!ok) {
				ToastUtil.showResText(App.getAppContext(), R.string.string_login_error, Toast.LENGTH_SHORT).show();
			} else if (ActionHelper.loginCallback != null) {
				ActionHelper.loginCallback.onValueChanged(4);
			}
		}
	}
}
