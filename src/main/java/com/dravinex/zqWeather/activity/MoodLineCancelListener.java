/*
 * Cancel handler for the mood delete dialog. It makes the header view hidden when the dialog
 * opened visible again, dismisses the dialog, and broadcasts dialog_exit, which makes the mood
 * line screen's exit receiver finish the activity.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;

import com.dravinex.zqWeather.dialog.EmptyDialog;

class MoodLineCancelListener implements View.OnClickListener{
	final MoodLineHeaderListener parent;
	final View view;
	final EmptyDialog dialog;
	
	MoodLineCancelListener(MoodLineHeaderListener parent, View view,EmptyDialog dialog){
		this.parent = parent;
		this.view = view;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		view.setVisibility(View.VISIBLE);
		dialog.dismiss();
		Intent intentExit = new Intent();
        intentExit.setAction("dialog_exit");
        parent.activity.sendBroadcast(intentExit);
	}

}
