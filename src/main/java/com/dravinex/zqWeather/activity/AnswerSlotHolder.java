/*
 * Holds the state of one answer slot. viewTag holds the tag of the grid letter placed in it, or -1
 * when the slot is empty.
 */
package com.dravinex.zqWeather.activity;

import android.widget.TextView;

class AnswerSlotHolder {
    int viewTag;
    String text;
    TextView textView;
    final GuessActivity activity;

    AnswerSlotHolder(GuessActivity activity) {
        this.activity = activity;
    }
}
