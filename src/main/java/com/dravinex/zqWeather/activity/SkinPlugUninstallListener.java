/*
 * Asks the system to uninstall a skin's package, except for the skin currently applied to the
 * widgets.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;

class SkinPlugUninstallListener implements View.OnClickListener {
	final SkinPlugAdapter adapter;
	final int position;
	
	SkinPlugUninstallListener(SkinPlugAdapter mAdapter,int pos){
		this.adapter=mAdapter;
		this.position=pos;
	}

	@Override
	public void onClick(View v) {
		// Example: with widget position 3, a click on row 3 only shows the in-use toast, while row
		// 1 opens the uninstall screen.
		if(position==AppSettings.getInstance().getWidgetPosition()){
			Toast.makeText(adapter.activity.getApplicationContext(), R.string.skin_current_inuse, Toast.LENGTH_LONG).show();
		} else {
			// ACTION_DELETE with a package: URI opens the system uninstall confirmation.
			Uri packageUri = Uri.parse("package:" + adapter.activity.skinItems.get(position).packageName); 
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,packageUri);
			adapter.activity.startActivity(uninstallIntent);
			// startActivity returns at once, so this refresh runs before the user has answered.
			adapter.activity.adapter.notifyDataSetChanged();
		}
	}

}
