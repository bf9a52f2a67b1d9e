/*
 * Filters the city grid by the typed text on every change. When the text equals a special string
 * resource, it also fills emptyHint with version, device, channel and resource details. Any other
 * text hides the hint.
 */
package com.dravinex.zqWeather.activity;

import android.content.pm.PackageManager;
import android.text.Editable;
import android.view.View;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqUtil.misc.SimpleTextWatcher;

/**
 * 城市搜索文本监听器
 */
class SearchTextWatcher extends SimpleTextWatcher {

	private final MainActivity activity;
	
	SearchTextWatcher(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		super.afterTextChanged(s);
		String pinyin = s.toString();
		activity.cityPickGrid.applyFilter(activity.cityAdapter, pinyin);
		if (pinyin.equals(activity.context.getString(R.string.activate_note))) {
			// Stays the literal "null" when the package lookup fails.
			String channel = "null";
			try {
				// Reads a channel entry from the application's manifest meta-data.
				channel = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			activity.emptyHint.setVisibility(View.VISIBLE);
			activity.emptyHint.setText(activity.getString(R.string.activate_content,
					App.versionName,
					App.versionCode,
					activity.getString(R.string.app_info_empty),
					activity.getString(R.string.feedback),
					channel,
					App.deviceId));
		} else {
			activity.emptyHint.setVisibility(View.GONE);
		}
	}
}
