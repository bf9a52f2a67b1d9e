/*
 * Stores 1 as the dialog-remind value in AppSettings and then finishes SkinPlugActivity, so the
 * setting is written before the screen closes.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;

import com.dravinex.zqWeather.AppSettings;

class SkinPlugExitListener implements DialogInterface.OnClickListener {
	final SkinPlugActivity activity;
	
	SkinPlugExitListener(SkinPlugActivity mActivity){
		this.activity=mActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppSettings.getInstance().setDialogRemind(1);
		activity.finish();
	}
	

}
