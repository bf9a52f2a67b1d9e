/*
 * Sets the shared AchievementManager's record level to 60 and then runs checkAchievement3, in that
 * order, each time this Runnable runs.
 */
package com.dravinex.zqWeather.activity;

import com.dravinex.zqWeather.achievement.AchievementManager;

class AchievementRunnable implements Runnable {
    final MainActivity activity;

    AchievementRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AchievementManager achievementManager = AchievementManager.getInstance();
        achievementManager.setRecordLevel(60);
        achievementManager.checkAchievement3();
    }
}
