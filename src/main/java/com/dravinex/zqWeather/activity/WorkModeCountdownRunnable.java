/*
 * Drives a once-a-second work-mode countdown. Each run computes the time left since startTime,
 * shows it as two minute digits, a colon and two second digits, and re-posts countdownTask. When
 * the time reaches zero, it records the session in workDb, checks an achievement and shows the
 * finished state instead.
 */
package com.dravinex.zqWeather.activity;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.achievement.AchievementManager;

/**
 * 
 * @Description: 倒计时任务
 * 
 */
class WorkModeCountdownRunnable implements Runnable {

	final WorkModeActivity activity;

	WorkModeCountdownRunnable(WorkModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Remaining ms = MAX_AWARD_COUNT minutes after startTime minus now, floored at 0.
		long surplus = WorkModeActivity.MAX_AWARD_COUNT * 60 * 1000
				+ activity.startTime - System.currentTimeMillis();
		if (surplus < 0)
			surplus = 0;
		SimpleDateFormat df = new SimpleDateFormat("mm ss");
		// In UTC the formatter renders the millisecond count as a plain duration: 754000 ms
		// formats as "12 34", so chars 0 and 1 give minute digits 1 and 2 and chars 3 and 4 give
		// second digits 3 and 4.
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		String time = df.format(surplus);
		LogUtil.debug("AbsorbedActivity", "Surplus time:" + surplus);
		final int minute1 = Integer.parseInt("" + time.charAt(0));
		int minute2 = Integer.parseInt("" + time.charAt(1));
		final int second1 = Integer.parseInt("" + time.charAt(3));
		final int second2 = Integer.parseInt("" + time.charAt(4));
		// Each digit 0-9 indexes iconIds, so iconIds needs ten entries.
		activity.icon1.setImageResource(activity.iconIds[minute1]);
		activity.icon2.setImageResource(activity.iconIds[minute2]);
		activity.icon3.setImageResource(R.drawable.palpitant_number_colon);
		activity.icon4.setImageResource(activity.iconIds[second1]);
		activity.icon5.setImageResource(activity.iconIds[second2]);
		if (surplus <= 0) {
			// Today's row starts at MAX_AWARD_COUNT minutes; each later run adds as much.
			if (!activity.workDb.hasWorkDate()) {
				activity.workDb.insertWorkDate();
			} else {
				activity.workDb.updateWorkTime();
			}
			{
				AchievementManager u = AchievementManager.getInstance();
				u.setValueI(activity.workDb.queryWorkTime());
				u.checkAchievement19();
			}
			activity.showFinishedState();
		} else {
			// No further tick is scheduled once the finish branch runs.
			activity.uiHandler.postDelayed(activity.countdownTask, 1000);
		}

		// animateTip runs on every tick, the last one included.
		activity.animateTip();
	}
}
