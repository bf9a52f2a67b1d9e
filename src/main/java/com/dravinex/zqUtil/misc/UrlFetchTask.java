/*
 * Downloads a URL off the main thread, then on the main thread reads data.name from the JSON reply
 * into QqPrefs, closes the helper's waiting dialog and reports 2 to its callback unless the user
 * cancelled.
 */
package com.dravinex.zqUtil.misc;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.QqPrefs;

class UrlFetchTask extends AsyncTask<String, Integer, String> {
	final QQAuthHelper helper;

	UrlFetchTask(QQAuthHelper helper) {
		this.helper = helper;
	}

	@Override
	protected String doInBackground(String... url) {
		return fetchUrl(url);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	/**
	 * Only url[0] is fetched; the body is read in 4 KB chunks until read returns -1, and a
	 * malformed URL or I/O error returns null.
	 */
	protected String fetchUrl(String... url) {
		try {
			HttpURLConnection conn = NetworkUtils.openConnection(new URL(url[0]));
			InputStream ins = conn.getInputStream();
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			byte[] buf = new byte[1024 * 4];
			int c;
			while (true) {
				c = ins.read(buf);
				if (c != -1) {
					sb.write(buf, 0, c);
				} else {
					// The collected bytes are decoded with the platform's default charset.
					return sb.toString();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		boolean success = false;
		// Any non-null body counts as success, even when the JSON parse below fails and nothing is
		// saved.
		if (result != null) {
			System.out.println(result);
			success = true;
			
			try {
				JSONObject res = new JSONObject(result);
				JSONObject data = res.getJSONObject("data");
				QqPrefs.userName = data.getString("name");
				QqPrefs.saveUserInfo(helper.activity, QqPrefs.userName, QqPrefs.userNick, QqPrefs.userHead);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (helper.waitingDialog != null && helper.waitingDialog.isShowing()) {
			helper.waitingDialog.dismiss();
			helper.waitingDialog = null;
		}

		// A cancelled dialog suppresses both the callback and the error toast, although the name
		// may already have been saved above.
		if (!helper.userCancelled) {
			if (success) {
				if (helper.callback != null) {
					helper.callback.onValueChanged(2);
				}
			} else {
				ToastUtil.showResText(helper.activity, R.string.string_qq_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
