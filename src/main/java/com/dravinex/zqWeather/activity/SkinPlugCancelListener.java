/*
 * Dialog button handler that closes the dialog and changes no skin state.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;

class SkinPlugCancelListener implements DialogInterface.OnClickListener {
	final SkinPlugActivity activity;
	SkinPlugCancelListener(SkinPlugActivity mActivity){
		this.activity=mActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
