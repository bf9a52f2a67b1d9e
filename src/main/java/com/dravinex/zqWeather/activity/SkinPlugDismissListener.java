/*
 * Dialog button handler that only dismisses the dialog it is attached to, leaving the activity and
 * settings as they are.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;

class SkinPlugDismissListener implements DialogInterface.OnClickListener {
	final SkinPlugActivity activity;
	
	SkinPlugDismissListener(SkinPlugActivity mActivity){
		this.activity=mActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
