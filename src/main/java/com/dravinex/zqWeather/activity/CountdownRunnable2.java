package com.dravinex.zqWeather.activity;

import java.text.SimpleDateFormat;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.achievement.AchievementManager;

/**
 * 
 * @Description: 倒计时任务
 * 
 */
class CountdownRunnable2 implements Runnable {

	final WorkModeActivity activity;

	CountdownRunnable2(WorkModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long surplus = WorkModeActivity.MAX_AWARD_COUNT * 60 * 1000
				+ activity.startTime - System.currentTimeMillis();
		if (surplus < 0)
			surplus = 0;
		SimpleDateFormat df = new SimpleDateFormat("mm ss");
		String time = df.format(surplus);
		LogUtil.debug("AbsorbedActivity", "Surplus time:" + surplus);
		final int minute1 = Integer.parseInt("" + time.charAt(0));
		int minute2 = Integer.parseInt("" + time.charAt(1));
		final int second1 = Integer.parseInt("" + time.charAt(3));
		final int second2 = Integer.parseInt("" + time.charAt(4));
		activity.minuteTensView.setImageResource(activity.digitImages[minute1]);
		activity.minuteUnitsView.setImageResource(activity.digitImages[minute2]);
		activity.colonView.setImageResource(R.drawable.palpitant_number_colon);
		activity.secondTensView.setImageResource(activity.digitImages[second1]);
		activity.secondUnitsView.setImageResource(activity.digitImages[second2]);
		if (surplus <= 0) {
			if (activity.sessionCounter.isOutdated()) {
				activity.sessionCounter.reset();
			} else {
				activity.sessionCounter.increase();
			}
			{
				AchievementManager u = AchievementManager.getInstance();
				u.setFocusCount(activity.sessionCounter.getCount());
				u.checkFocusAchievement();
			}
			activity.showFinishedState();
		} else {
			activity.handler.postDelayed(activity.countdownTask, 1000);
		}

		activity.animateTip();
	}
}
