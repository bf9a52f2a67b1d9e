/*
 * Binds the skin list. Each row shows one SkinPlugItem's icon and name, marks the skin whose
 * position matches AppSettings' widget position, and picks one of three action views from the
 * skin's installed state. Every bind attaches fresh listeners that carry the row position: the
 * price view uninstalls, the installed view applies and the status view downloads. Row views are
 * cached in a SkinPlugItemHolder kept on the row tag and also written to
 * activity.skinLoadCallback, which always refers to the row bound last.
 */
package com.dravinex.zqWeather.activity;

import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class SkinPlugAdapter extends BaseAdapter{
	
	final SkinPlugActivity activity;
	
	SkinPlugAdapter(SkinPlugActivity activity){
		this.activity=activity;
	}

	@Override
	public int getCount() {
		// The count follows activity.skinItems, so rows appear once the load task has parsed the
		// list and notified.
		return activity.skinItems.size();
	};
	@Override
	public Object getItem(int index) {
		return activity.skinItems.get(index);
	};
	@Override
	public long getItemId(int index) {
		return index;
	};
	@Override
	public View getView(final int index, View v, ViewGroup arg) {
		if(v==null){
			// The holder is shared through the activity field, which every getView call
			// overwrites.
			activity.skinLoadCallback=new SkinPlugItemHolder();
			v=LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_skin, null);
			activity.skinLoadCallback.icon=(ImageView)v.findViewById(R.id.skinIcon);
			activity.skinLoadCallback.selectedMark=(ImageView)v.findViewById(R.id.selectedMark);
			activity.skinLoadCallback.nameView=(TextView)v.findViewById(R.id.skinItemName);
			activity.skinLoadCallback.statusView=(TextView)v.findViewById(R.id.skinItemDownload);
			activity.skinLoadCallback.priceView=(TextView)v.findViewById(R.id.skinItemPrice);
			activity.skinLoadCallback.installedView=(TextView)v.findViewById(R.id.skinItemInstalled);
			v.setTag(activity.skinLoadCallback);
		} else {
			activity.skinLoadCallback=(SkinPlugItemHolder)v.getTag();
		}
		
		// A widget position of -1 means no listed skin is selected, and then the header image
		// shows; this is set again on every row bind.
		if(AppSettings.getInstance().getWidgetPosition()==-1){
			activity.headerImage.setVisibility(View.VISIBLE);
		} else {
			activity.headerImage.setVisibility(View.GONE);
		}
		
		// Example: widget position 2 shows the mark on row 2 only.
		if(AppSettings.getInstance().getWidgetPosition()==index){
			activity.skinLoadCallback.selectedMark.setVisibility(View.VISIBLE);
		} else {
			activity.skinLoadCallback.selectedMark.setVisibility(View.GONE);
		}
		
		ImageLoader.getInstance().displayImage(activity.skinItems.get(index).iconUrl, activity.skinLoadCallback.icon);
		activity.skinLoadCallback.nameView.setText(activity.skinItems.get(index).skinName);
		
		// A null PackageInfo means the skin package is not installed.
		final PackageInfo packageInfo=activity.getSkinPackageInfo(activity.skinItems.get(index).packageName);
		// A skin that is not installed shows only the status view. An installed skin shows the
		// installed view when showPreview is set, and the price view otherwise.
		if(packageInfo==null){
			activity.skinLoadCallback.statusView.setVisibility(View.VISIBLE);
			activity.skinLoadCallback.priceView.setVisibility(View.GONE);
			activity.skinLoadCallback.installedView.setVisibility(View.GONE);
		} else if(activity.showPreview){
			activity.skinLoadCallback.statusView.setVisibility(View.GONE);
			activity.skinLoadCallback.priceView.setVisibility(View.GONE);
			activity.skinLoadCallback.installedView.setVisibility(View.VISIBLE);
		} else {
			activity.skinLoadCallback.statusView.setVisibility(View.GONE);
			activity.skinLoadCallback.priceView.setVisibility(View.VISIBLE);
			activity.skinLoadCallback.installedView.setVisibility(View.GONE);
		}
		
		// A downloadProgress below 0 means no download is running, so the text offers downloading;
		// otherwise it shows the percent, e.g. 37 becomes "37%".
		if(activity.skinItems.get(index).downloadProgress<0){
			activity.skinLoadCallback.statusView.setText(activity.getString(R.string.skin_status_download));
		} else {
			activity.skinLoadCallback.statusView.setText(activity.skinItems.get(index).downloadProgress+"%");
		}
		
		activity.skinLoadCallback.priceView.setOnClickListener(
				new SkinPlugUninstallListener(this,index));
		
		activity.skinLoadCallback.installedView.setOnClickListener(
				new SkinPlugApplyListener(this,index));
		
		// The install listener receives the PackageInfo so it can ignore clicks for installed
		// skins.
		activity.skinLoadCallback.statusView.setOnClickListener(
				new SkinPlugInstallListener(this,packageInfo,index));
		
		return v;
	};
}
