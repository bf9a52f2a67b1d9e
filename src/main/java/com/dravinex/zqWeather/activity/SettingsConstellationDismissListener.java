/*
 * When the constellation picker is dismissed, stores the chosen index on the screen, in its label
 * and in the not-logged-in preference. For a logged-in user it also copies the index into
 * growUpData, saves it, and uploads it on a new thread if the index differs from the screen's
 * previous value or the saved profile value. It then clears the cached constellation_info entry
 * and asks ConstellationUtils to fetch again.
 */
package com.dravinex.zqWeather.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.dravinex.zqUtil.misc.ConstellationUtils;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.dialog.OptionListDialog;

class SettingsConstellationDismissListener implements DialogInterface.OnDismissListener{
	final SettingsConstellation activity;
	final OptionListDialog dialog;
	
	SettingsConstellationDismissListener(SettingsConstellation activity, OptionListDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.v("SettingsConstellation", "select constellation index:"+this.dialog.getSelected());
		// The comparison has to happen before selectedIndex is overwritten, or it would always be
		// false.
		boolean indexChanged = (activity.selectedIndex!=this.dialog.getSelected());
		activity.selectedIndex = this.dialog.getSelected();
		activity.selectedText.setText(activity.items.get(activity.selectedIndex));
		activity.appSettings.setPrefConstellationUnlogin(activity.selectedIndex);
		
		if (activity.growUpData.loggedIn) {
			// The profile can disagree even when the picker didn't change. For example, index 3
			// picked again while the profile holds 5 still triggers an upload.
			if (activity.growUpData.constellation != activity.selectedIndex) {
				activity.growUpData.constellation = activity.selectedIndex;
				indexChanged = true;
			}
			activity.growUpData.save();
			
			if (indexChanged) {
				new Thread(new ConstellationUploadTask(this)).start();
			}
		}
		
		SharedPreferences sp = App.getAppContext().getSharedPreferences("constellation_info",
		        Context.MODE_APPEND);
		SharedPreferences.Editor editor=sp.edit();
		// Putting null removes the key, so the following fetch can't reuse the old cached
		// constellation.
		editor.putString("constellation",  null);
		editor.commit();
		ConstellationUtils.getInstance().fetchConstellation();
	}
}
