/*
 * Delayed task, posted by showNotice, that starts hiding the banner.
 */
package com.dravinex.zqWeather.achievement;

class NoticeHideTask implements Runnable {
    final AchievementNotice notice;

    NoticeHideTask(AchievementNotice service) {
        this.notice = service;
    }

    @Override
    public void run() {
        this.notice.hideNotice();
    }
}
