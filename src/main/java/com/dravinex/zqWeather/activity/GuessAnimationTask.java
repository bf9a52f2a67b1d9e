/*
 * A self-repeating task that plays the activity's animation at index 6 on both the coin view and
 * the token layout. It then re-posts itself on the activity's handler every 10000 ms, so the loop
 * runs until this runnable is removed from that handler.
 */
package com.dravinex.zqWeather.activity;

import android.view.animation.Animation;

import com.dravinex.zqWeather.R;

class GuessAnimationTask implements Runnable{

    final GuessActivity activity;

    GuessAnimationTask(GuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.findViewById(R.id.coin).startAnimation(this.activity.animations.get(6));
        this.activity.findViewById(R.id.layout_token).startAnimation(this.activity.animations.get(6));
        this.activity.handler.postDelayed(this, 10000);
    }
}
