/*
 * Routes festival results to MainActivity: type 2 is shown only while GuessActivity reports more
 * questions, types other than 1 and 2 are ignored, and having no festival hides the festival
 * layout.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.FestivalListener;
import com.dravinex.zqWeather.Festival.FestivalModel;

class FestivalResultListener implements FestivalListener {

	final MainActivity activity;

	FestivalResultListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFestival(int festivalType, FestivalModel festival) {
		if (festivalType == 1) {
			// An empty index image needs no loading, so the festival is shown directly; any other
			// value goes through FestivalLoadTask first.
			if (festival.getIndexImg().equals("")) {
				EventTracker.trackFestivalShown(activity.context);
				activity.showFestival(1, festival);
			} else {
				FestivalLoadTask task = new FestivalLoadTask(this);
				task.execute(festival);
			}
		} else if (festivalType == 2) {
			if (GuessActivity.hasMoreQuestions()) {
				activity.showFestival(2, null);
			}
		}
	}

	@Override
	public void onNoFestival() {
		activity.festivalLayout.setVisibility(View.GONE);
	}
}
