/*
 * Holds one banner entry parsed from JSON for the app-push pager, along with the activity that
 * owns it.
 */
package com.dravinex.zqWeather.activity;

import org.json.JSONObject;

public class AppPushBanner {
	public String id;
	public String image;
	public String title;
	public String url;
	public String name;
	public String packageName;
	public String downloadUrl;
	
	final AppPushActivity activity;
	
	public AppPushBanner(AppPushActivity activity, JSONObject jsonObject) {
		this.activity = activity;
		// optString gives an empty string for a missing key, so url is never null; the click
		// listener relies on that.
		id = jsonObject.optString("id");
		image = jsonObject.optString("image");
		title = jsonObject.optString("title");
		url = jsonObject.optString("url");
		name = jsonObject.optString("name");
		packageName = jsonObject.optString("package");
		downloadUrl = jsonObject.optString("download_url");
	}
}
