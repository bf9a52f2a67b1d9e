/*
 * When a sticky header updates at a position holding a real mood, hides that header view and shows
 * a non-cancelable delete/cancel dialog. Each button's listener receives the view, the dialog and
 * this listener, so it can restore the view and reach the activity.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqUtil.view.stickylistheaders.OnHeaderUpdateListener;
import com.dravinex.zqWeather.FeelingRecord;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.EmptyDialog;

class MoodLineHeaderListener implements OnHeaderUpdateListener{
	final MoodLineActivity activity;
	
	MoodLineHeaderListener(MoodLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderUpdated(int position, final View view) {
		final FeelingRecord feel = activity.moods.get(position);

		// Blank days (-1 or 0) return before anything is hidden, so they never open the dialog.
		if (feel.feeling == -1
				|| feel.feeling == 0) {
			return;
		} else {
			view.setVisibility(View.GONE);
		}

		final EmptyDialog dialog = new EmptyDialog(activity, R.style.EmptyDialog);
		dialog.inflateContent(R.layout.setthemedialog);
		// Back can't close the dialog, so only the two buttons close it, and both make the view
		// visible again.
		dialog.setCancelable(false);
		dialog.show();
		dialog.findViewById(R.id.dialog_set_theme_delet_button).setOnClickListener(
				new MoodLineDeleteListener(this,view, feel, position, dialog));
		dialog.findViewById(R.id.dialog_set_theme_cancel_button).setOnClickListener(
				new MoodLineCancelListener(this,view, dialog));
	}
}
