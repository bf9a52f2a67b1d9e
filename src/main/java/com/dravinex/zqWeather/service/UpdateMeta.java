/*
 * Holds the update server's answer and travels between CheckUpdateTask, the service intents and
 * the dialog as a Serializable extra. parse downloads the whole response, reads it as UTF-8 JSON
 * and fills the fields. needUpdate then compares the server's versionCode with the installed
 * App.versionCode.
 */
package com.dravinex.zqWeather.service;

import android.content.Context;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * The newest release as the update server tells it: a JSON object with versionCode, versionName,
 * notes and the APK's url.
 */
public class UpdateMeta implements Serializable {
	public String versionCode;
	public String versionName;
	public String notes;
	public String url;

	/** Null when the server can't be read or answers something else. */
	static UpdateMeta parse(String url, CheckUpdateTask task) {
		// Any failure, whether connecting, timing out, bad JSON or a missing versionCode or url,
		// ends in the catch and returns null.
		try {
			URLConnection conn = NetworkUtils.openConnection(new URL(url));
			// 30 s limits on connecting and on each read make a stalled server end in the catch
			// rather than block for ever.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(body.toString("utf-8"));
			UpdateMeta meta = new UpdateMeta();
			// versionCode and url are required, since getString throws when they are absent;
			// versionName and notes fall back to an empty string.
			meta.versionCode = json.getString("versionCode");
			meta.versionName = json.optString("versionName");
			meta.notes = json.optString("notes");
			meta.url = json.getString("url");
			return meta;
		} catch (Exception e) {
			LogUtil.error("UpdateService", "update info not read", e);
			return null;
		}
	}

	/** True when the server's version is newer than the installed one. */
	boolean needUpdate(Context context) {
		// versionCode is parsed here, so a non-numeric value throws NumberFormatException. A
		// server value of "42" against installed 41 returns true.
		return Integer.valueOf(versionCode) > App.versionCode;
	}
}
