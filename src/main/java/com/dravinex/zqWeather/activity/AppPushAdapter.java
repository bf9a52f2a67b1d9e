/*
 * Binds each entry of the activity's appItems list to a row showing its icon, name and
 * description, plus one of three states: a download action, an in-progress marker, or an installed
 * status. Row views are recycled through an ItemHolder kept in the view's tag. On every bind,
 * detailView is tagged with the row position and statusView with the item's package name. The
 * click listeners, which are given only this adapter, are then attached, so each clicked view
 * carries its own item's key.
 */
package com.dravinex.zqWeather.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.zqWeather.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class AppPushAdapter extends BaseAdapter{
	final AppPushActivity activity;
	
	AppPushAdapter(AppPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.appItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.appItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// Only a fresh view needs inflating and lookups. The holder stored in the tag lets a
		// recycled view skip findViewById.
		if (convertView == null) {
			holder = new ItemHolder(this);
			convertView = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.app_push_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.app_list_icon);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.app_list_title);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.app_list_subtitle);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.app_download_text);
			holder.extraView = (TextView) convertView
					.findViewById(R.id.app_list_downloading);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.app_download_finished);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(activity.appItems.get(position).icon,
				holder.iconView);
		holder.titleView.setText(activity.appItems.get(position).name);
		holder.subtitleView.setText(activity.appItems.get(position).describe);
		// These tags must be reset on each bind, because a recycled view may have shown a
		// different position before.
		holder.detailView.setTag(position);
		holder.statusView
				.setTag(activity.appItems.get(position).packageName);
		// A null package info means the app isn't installed. The download id stored in adPrefs
		// under the item id (0L when missing) is then turned into a progress value and cached in
		// the item's index field.
		if (activity
				.getInstalledPackageInfo(activity.appItems.get(position).packageName) == null) {
			activity.appItems.get(position).index = activity
					.getDownloadProgress(activity.adPrefs.getLong(activity.appItems.get(position).id, 0L));
			Log.i("jsmith", "progress = " + activity.appItems.get(position).index);
			// Progress 0 to 99 counts as downloading and shows extraView. Any other value, such as
			// -1 or 100, shows the detailView action. For example, index 42 shows extraView and
			// index -1 shows detailView.
			if (activity.appItems.get(position).index >= 0
					&& activity.appItems.get(position).index < 100) {
				holder.detailView.setVisibility(View.GONE);
				holder.extraView.setVisibility(View.VISIBLE);
			} else {
				holder.detailView.setVisibility(View.VISIBLE);
				holder.extraView.setVisibility(View.GONE);
			}
			holder.statusView.setVisibility(View.GONE);
		} else {
			holder.detailView.setVisibility(View.GONE);
			holder.extraView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
		}
		// New listener objects are created on every bind, including for recycled views.
		holder.statusView.setOnClickListener(new GrowUpPromptOne(this));
		holder.detailView.setOnClickListener(new DownloadClickListener(this));
		return convertView;
	}
}
