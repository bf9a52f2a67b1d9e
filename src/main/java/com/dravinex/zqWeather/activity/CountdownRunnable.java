/*
 * Each run bumps the activity's shared growStep and, while it is below 8, shows the grow manager's
 * remaining time as mm:ss and reposts itself one second later.
 */
package com.dravinex.zqWeather.activity;

/**
 * 每秒刷新剩余时间的倒计时显示
 */
class CountdownRunnable implements Runnable {


    final MainActivity activity;

    CountdownRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.growStep++;
        if (activity.growStep < 8) {
            // The value is whole seconds: 125000 ms gives 125, shown as 02:05, while anything
            // under 1000 ms gives 0, which clears the text and stops reposting.
            int millis = (int) (activity.growUpManager.getRemainingTime() / 1000);
            int min = millis / 60;
            int sec = millis % 60;
            if (min == 0 && sec == 0) {
                activity.statusText.setText("");
            } else {
                activity.statusText.setText(String.format("%02d:%02d", min, sec));
                activity.handler.postDelayed(this, 1000);
            }
        } else {
            activity.statusText.setText("");
            activity.handler.removeCallbacks(activity.growRunnable);
        }
    }

}
