/*
 * Delete handler for the mood dialog. It makes the hidden header view visible again, removes the
 * record from MoodDatabase by its date value, drops it from the activity's moods list, refreshes
 * the adapter, dismisses the dialog, and broadcasts dialog_exit so the mood line activity closes.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;

import com.dravinex.zqUtil.database.MoodDatabase;
import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.FeelingRecord;
import com.dravinex.zqWeather.dialog.EmptyDialog;

class MoodLineDeleteListener implements View.OnClickListener{
	final MoodLineHeaderListener parent;
	final View view;
	final FeelingRecord record;
	final int position;
	final EmptyDialog dialog;
	
	MoodLineDeleteListener(MoodLineHeaderListener parent, View view, FeelingRecord record, int position, EmptyDialog dialog){
		this.parent = parent;
		this.view = view;
		this.record = record;
		this.position = position;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		view.setVisibility(View.VISIBLE);
		long ts = record.date;
		LogUtil.info("MoodLineActivity", "删除的时间 " + ts);
		// The database row is deleted first, then the in-memory entry at the position captured
		// when the dialog opened. That position still matches because the dialog is not cancelable
		// and blocks other changes.
		MoodDatabase.deleteMood(parent.activity, ts);
		parent.activity.moods.remove(position);
		parent.activity.adapter.notifyDataSetChanged();
		dialog.dismiss();
		// dialog_exit is the action MoodLineExitReceiver waits for to finish the activity.
		Intent intentExit = new Intent();
        intentExit.setAction("dialog_exit");
        parent.activity.sendBroadcast(intentExit);
	}

}
