/*
 * Callback that receives the id of each achievement when it unlocks.
 */
package com.dravinex.zqWeather.achievement;

public interface AchievementListener {
    void onAchievementUnlocked(int achievementId);
}
