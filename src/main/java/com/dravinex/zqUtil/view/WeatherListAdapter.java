/*
 * Backs a list of WeatherData rows, inflating the row layout once per new row and reusing it
 * through an ItemViewHolder kept in the view's tag. Each row shows the city name, a location
 * marker for auto-located entries with a resolved city, and, when data is present, a temperature
 * and an icon from a fixed drawable table. setData swaps the whole list and notifies observers.
 * Item ids are simply positions.
 */
package com.dravinex.zqUtil.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.WeatherData;

import java.util.List;

public class WeatherListAdapter extends BaseAdapter {
	private Context context;
	private List<WeatherData> data;
	private LayoutInflater inflater;
	
	public WeatherListAdapter(Context context, List<WeatherData> data) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	/**
	 * The list reference is replaced, not copied. notifyDataSetChanged then makes attached views
	 * query the count and rows again.
	 */
	public void setData(List<WeatherData> data) {
		this.data = data;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position); 
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder item;
		// A null convertView means no recycled row is available. The new row's child views are
		// looked up once and stored in its tag, which the else branch reads back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_refresh_city,
					parent, false);
			item = new ItemViewHolder();
			item.cityText = (TextView) convertView
					.findViewById(R.id.city_item_text);
			item.locationIcon = (ImageView) convertView
					.findViewById(R.id.city_item_location);
			item.tempText = (FontText) convertView
					.findViewById(R.id.city_item_temp);
			item.weatherIcon = (ImageView) convertView
					.findViewById(R.id.city_item_weather);
			convertView.setTag(item);
		} else {
			item = (ItemViewHolder) convertView.getTag();
		}
		WeatherData weather = data.get(position);
		// An auto-located entry without a resolved relCity shows the locating text while
		// UpdateManager reports an update in progress, and the failure text otherwise.
		if(weather.isAutoLocate()){
			if(weather.relCity != null){
				item.locationIcon.setVisibility(View.VISIBLE);
				item.cityText.setText(weather.relCity);
			}else{
				item.locationIcon.setVisibility(View.INVISIBLE);
				if(UpdateManager.getInstance().isUpdating()){
					item.cityText.setText(R.string.locaiting);
				}else {
					item.cityText.setText(R.string.location_failed);
				}
			}
		}else {
			item.cityText.setText(data.get(position).relCity);
			item.locationIcon.setVisibility(View.INVISIBLE);
		}
		// 9999 marks a missing temperature report
		if (weather.hasData && weather.getCurTemp() != 9999) {
			item.tempText.setVisibility(View.VISIBLE);
			item.weatherIcon.setVisibility(View.VISIBLE);
			// When a sensor is available, auto-located rows show WeatherData's static sensorTemp
			// instead of the entry's own temperature.
			if(WeatherData.hasSensor && weather.isAutoLocate()){
				item.tempText.setText(WeatherData.sensorTemp + context.getString(R.string.temp_cen_symbol));
			}else {
				item.tempText.setText(weather.getCurTemp() + context.getString(R.string.temp_cen_symbol));
			}
			data.get(position).getTodayIndex();
			item.weatherIcon
					.setImageResource(getIconResource(weather.getRealType()));
		} else {
			item.tempText.setVisibility(View.INVISIBLE);
			item.weatherIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Entries are indexed by the value getRealType returns, so their order decides which icon each
	 * weather type gets.
	 */
	static final int[] weatherIcons = { R.drawable.eweather_icon_01_gray_m,
			R.drawable.eweather_icon_02_gray_m,
			R.drawable.eweather_icon_04_gray_m,
			R.drawable.eweather_icon_05_gray_m,
			R.drawable.eweather_icon_07_gray_m,
			R.drawable.eweather_icon_08_gray_m,
			R.drawable.eweather_icon_format_06_gray_m,
			R.drawable.eweather_icon_10_gray_m,
			R.drawable.eweather_icon_12_gray_m,
			R.drawable.eweather_icon_19_gray_m,
			R.drawable.eweather_icon_20_gray_m,
			R.drawable.eweather_icon_03_gray_m,
			R.drawable.eweather_icon_13_gray_m,
			R.drawable.eweather_icon_format_11_gray_m };

	/**
	 * Any index at or beyond 14, the table's length, falls back to the first icon. A negative
	 * index would throw ArrayIndexOutOfBoundsException.
	 */
	public static final int getIconResource(int index) {
		return index < weatherIcons.length ? weatherIcons[index]
				: weatherIcons[0];
	}
}
