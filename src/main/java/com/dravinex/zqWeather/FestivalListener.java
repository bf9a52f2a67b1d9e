/*
 * FestivalNotifier calls onFestival with state 1 and a festival model, or with state 2 and null,
 * and calls onNoFestival otherwise.
 */
package com.dravinex.zqWeather;

import com.dravinex.zqWeather.Festival.FestivalModel;

public interface FestivalListener {

    public void onFestival(int state, FestivalModel model);

    public void onNoFestival();
}
