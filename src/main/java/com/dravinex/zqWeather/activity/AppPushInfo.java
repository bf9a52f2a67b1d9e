/*
 * Holds one app entry parsed from JSON for the app-push list, with its owning activity.
 */
package com.dravinex.zqWeather.activity;

import org.json.JSONObject;

public class AppPushInfo {
	public String id;
	public String icon;
	public String name;
	public String describe;
	public String packageName;
	public String downloadUrl;
	public int index;
	
	final AppPushActivity activity;
	
	public AppPushInfo(AppPushActivity activity, JSONObject jsonInfo) {
		this.activity = activity;
		// index starts at -1 and this class assigns no other value; optString fills any absent key
		// with an empty string.
		index = -1;
		id = jsonInfo.optString("id");
		icon = jsonInfo.optString("icon");
		name = jsonInfo.optString("name");
		describe = jsonInfo.optString("describe");
		packageName = jsonInfo.optString("package");
		downloadUrl = jsonInfo.optString("download_url");
	}
}
