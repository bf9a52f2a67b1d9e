/*
 * Handles a tap on a city in the add-city grid. It reads the city id from the tapped row and
 * rejects a city already selected with a toast. Otherwise it adds the city through weatherManager,
 * then syncs the grid selection, the weather list adapter, the city list and the pages, reports
 * the city count to AchievementManager, and may show the delete-guide note.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.dialog.ToastUtil;

/**
 * 添加城市页中的单个城市点击监听器
 */
class AddCityItemClickListener implements AdapterView.OnItemClickListener {

	private final MainActivity activity;
	
	AddCityItemClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int cityId;
		activity.citySearchInput.setText("");
		// The id is parsed from the text of a TextView inside the row, so that text must be a
		// decimal integer or Integer.valueOf throws NumberFormatException.
		cityId = Integer.valueOf(((TextView) view.findViewById(R.id.city_item_tv_name_capital_public)).getText().toString());
		if (activity.cityAdapter.isInSelection(cityId)) {
			ToastUtil.showResText(activity.context, R.string.city_added_duplicate, Toast.LENGTH_SHORT).show();
		} else {
			WeatherData data = WeatherData.getInstance(activity.context, cityId);
			activity.weatherManager.addCity(data);
			// The grid selection is reloaded from the manager after the add, so a second tap on
			// the same city takes the duplicate branch.
			activity.cityAdapter.setSelectedIds(activity.weatherManager.getCityIds());
			activity.cityAdapter.notifyDataSetChanged();
			//添加城市成就
			AchievementManager am = AchievementManager.getInstance();
			// The score is the current weatherList size, e.g. 3 once a third city is listed.
			am.setRecordScore(activity.weatherList.size());
			am.checkAchievement4();
			activity.weatherListAdapter.setData(activity.weatherList);
			activity.resetCityList();
			activity.delayedRefresh();
			activity.addCityPage();
			// The delete guide appears only when at least two cities are listed and the manager
			// reports that guide as not yet passed.
			if(activity.weatherList.size() >= 2 && !activity.weatherManager.isBehindGuideDel()) {
				activity.contentRoot.findViewById(R.id.guide_note_del).setVisibility(View.VISIBLE);
			}
		}				
	}
}
