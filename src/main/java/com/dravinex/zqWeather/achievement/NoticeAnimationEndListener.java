/*
 * Runs when the hide animation ends: it clears showing, then shows the oldest queued id or, if
 * none is queued, stops the service.
 */
package com.dravinex.zqWeather.achievement;

import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

class NoticeAnimationEndListener extends SimpleAnimationListener {
    final AchievementNotice notice;

    NoticeAnimationEndListener(AchievementNotice service) {
        this.notice = service;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Must be cleared first, since showNotice does nothing while showing is true.
        this.notice.showing = false;
        if (this.notice.pendingIds.size() > 0) {
            int id = this.notice.pendingIds.get(0).intValue();
            this.notice.pendingIds.remove(0);
            this.notice.showNotice(id);
            return;
        }
        this.notice.stopSelf();
    }
}
