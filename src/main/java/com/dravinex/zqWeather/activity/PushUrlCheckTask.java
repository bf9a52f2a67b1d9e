/*
 * Background task that fetches the first URL given to execute and yields true only when the whole
 * response body equals the text ok. Any IOException is logged with that URL and yields false.
 */
package com.dravinex.zqWeather.activity;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.NetworkUtils;

/**
 * 请求推荐记录地址并检查返回是否为"ok"的异步任务
 */
class PushUrlCheckTask extends AsyncTask<String, Void, Boolean> {

	private final AppPushActivity activity;
	
	PushUrlCheckTask(AppPushActivity activity) {
		this.activity = activity;
	}
	@Override
	protected Boolean doInBackground(String... urls) {
		return checkUrl(urls);
	}
	protected Boolean checkUrl(String... urls) {
		try {
			// Only urls[0] is read, so at least one URL must be passed or an
			// ArrayIndexOutOfBoundsException is thrown.
			URL myUrl = new URL(urls[0]);
			HttpURLConnection conn = NetworkUtils.openConnection(myUrl);
			InputStream response = conn.getInputStream();
			StringBuffer sb = new StringBuffer();
			byte buf[] = new byte[4096];
			int realLen = 0;
			while ((realLen = response.read(buf)) != -1) {
				// Each chunk is decoded on its own with the platform default charset.
				sb.append(new String(buf, 0, realLen));
			}
			// Exact, case-sensitive match: a body of ok with trailing whitespace or a newline
			// gives false.
			return sb.toString().equals("ok") ? true : false;
		} catch (IOException e) {
			LogUtil.error("AppPushActivity", "AD Record Error: " + urls[0]);
		}
		return false;
	}
}
