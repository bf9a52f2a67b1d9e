/*
 * A long press counts toward achievement 18 and then opens WorkModeActivity for a result with
 * request code 3. Returning false leaves the press unconsumed, so the view's click listener also
 * runs when the finger lifts.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;

class MainLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    MainLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onLongClick(View v) {
		activity.achievementManager.incrementCountI();
		activity.achievementManager.checkAchievement18();

		Intent intent = new Intent(activity.context, WorkModeActivity.class);
		activity.startActivityForResult(intent, 3);
		
		return false;
	}

}
