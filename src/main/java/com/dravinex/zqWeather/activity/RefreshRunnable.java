/*
 * Runnable that calls the activity's showAqiDialog when run, such as from a handler post.
 */
package com.dravinex.zqWeather.activity;

class RefreshRunnable implements Runnable {
    final MainActivity activity;

    RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showAqiDialog();
    }
}
