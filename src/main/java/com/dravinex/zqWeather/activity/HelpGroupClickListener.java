/*
 * Stores the tapped group in selectedGroup for the adapter's fade-in, then returns false so the
 * list still expands or collapses the group.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 帮助与反馈 --- 父视图
 */
class HelpGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SettingsHelpActivity activity;

    HelpGroupClickListener(SettingsHelpActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        activity.selectedGroup = groupPosition;
        return false;
    }
}
