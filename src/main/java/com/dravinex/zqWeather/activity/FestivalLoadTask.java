/*
 * Loads a festival's index image in the background, then on the UI thread records the festival as
 * shown and displays it through the listener's activity.
 */
package com.dravinex.zqWeather.activity;

import android.os.AsyncTask;

import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.Festival.Festivalhandler;
import com.dravinex.zqWeather.Festival.FestivalModel;

class FestivalLoadTask extends AsyncTask<FestivalModel, Integer, FestivalModel> {

	final FestivalResultListener listener;

	FestivalLoadTask(FestivalResultListener listener) {
		this.listener = listener;
	}

	@Override
	protected FestivalModel doInBackground(FestivalModel... params) {
		Festivalhandler.loadBitmap(params[0].getIndexImg());
		return params[0];
	}

	@Override
	protected void onPostExecute(FestivalModel festivalModel) {
		applyFestival(festivalModel);
	}

	protected void applyFestival(FestivalModel festivalModel) {
		if (festivalModel != null) {
			EventTracker.trackFestivalShown(listener.activity.context);
			// Type 1 is fixed because FestivalResultListener only starts this task for type 1
			// festivals that have an image.
			listener.activity.showFestival(1, festivalModel);
		}
	}
}
