/*
 * Downloads a JSON document from a URL on a background thread. Back on the UI thread, it caches
 * the document in shared preferences, hands it to AppPushActivity for parsing and refreshes the
 * activity's banner and app list. The banner pager adapter is created on the first result that has
 * banner items and is only notified on later ones.
 */
package com.dravinex.zqWeather.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.view.View;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqUtil.view.banner.BannerAdapter;
import com.dravinex.zqWeather.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

class AppPushLoadTask extends AsyncTask<String, Integer, JSONObject> {

	final AppPushActivity activity;

	AppPushLoadTask(AppPushActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		// Stays null when any step fails, including a missing URL argument, a network error or
		// text that is not valid JSON, because the catch below swallows every exception.
		JSONObject currentObj = null;
		try {
			URL url = new URL(params[0]);
			URLConnection connection = NetworkUtils.openConnection(url);
			InputStream is = connection.getInputStream();
			String appInfo = null;
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int readCount = 0;
			while ((readCount = is.read(buffer)) != -1) {
				sb.write(buffer, 0, readCount);
			}
			// The collected bytes are decoded with the platform default charset.
			appInfo = sb.toString();
			LogUtil.log("AppPushActivity", "AppAD: " + appInfo);
			if (appInfo != null) {
				currentObj = new JSONObject(appInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentObj;
	}

	@Override
	protected void onPostExecute(JSONObject currentObj) {
		applyAppInfo(currentObj);
	}

	protected void applyAppInfo(JSONObject currentObj) {
		// A null result from a failed download leaves the cache and every view unchanged.
		if (currentObj != null) {
			Context context = App.getAppContext();
			SharedPreferences preferences = context.getSharedPreferences("ad",
					Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			// commit writes synchronously, so the cached copy is stored before parsing starts.
			editor.putString("ad_apps_info", currentObj.toString()); // save
																		// appinfo
			editor.commit();
			activity.parseAdData(currentObj.toString());
			// we don't have a banner
			if (activity.bannerItems.size() == 0) {
				activity.bannerView.setVisibility(View.GONE);
			} else {
				activity.bannerView.setVisibility(View.VISIBLE);
				// may have a banner
				if (activity.bannerAdapter == null) {
					activity.bannerAdapter = new BannerAdapter(
							new AppPushPagerAdapter(activity));
					activity.bannerView.setAdapter(activity.bannerAdapter);
				} else {
					activity.bannerAdapter.notifyDataSetChanged();
				}
			}
			activity.appListAdapter.notifyDataSetChanged();
		}
	}

}
