/*
 * Click handler that starts a refresh. In multi-select mode it calls refresh on the weather_infos
 * scroll view; otherwise it calls triggerRefresh on the pull_refresh view. Both views are looked
 * up in rootView each time a click happens.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqUtil.view.MainPullToRefresh;
import com.dravinex.zqUtil.view.MainScrollView;
import com.dravinex.zqWeather.R;

class ScrollRefreshClickListener implements View.OnClickListener {
    final MainActivity activity;
    final View rootView;

    ScrollRefreshClickListener(MainActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void onClick(View v) {
        if (activity.isMultiSelect) {
            ((MainScrollView) rootView.findViewById(R.id.weather_infos)).refresh();
        } else {
            ((MainPullToRefresh) rootView.findViewById(R.id.pull_refresh)).triggerRefresh();
        }
    }
}
