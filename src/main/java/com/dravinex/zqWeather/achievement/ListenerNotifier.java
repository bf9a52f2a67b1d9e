/*
 * Posted by unlockAchievement to pass one achievement id to each registered AchievementListener on
 * the main thread.
 */
package com.dravinex.zqWeather.achievement;

final class ListenerNotifier implements Runnable {
    final int achievementId;

    ListenerNotifier(int id) {
        this.achievementId = id;
    }

    @Override
    public void run() {
        for (AchievementListener listener : AchievementManager.listeners) {
            listener.onAchievementUnlocked(this.achievementId);
        }
    }
}
