/*
 * Backs the help expandable list with group titles and a parallel two-dimensional array, where
 * childTitles[g] holds the child titles of group g. Child rows fade in from 30% to full opacity
 * over 300 ms while their group equals the activity's selectedGroup, which HelpGroupClickListener
 * sets on a group tap. Drawing the last child resets selectedGroup to -1. Every child outside
 * positions 0 to 5 of group 0 has its intro panel hidden. Groups 0 and 1 share one title color and
 * the rest use another.
 */
package com.dravinex.zqWeather.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dravinex.zqWeather.R;

/**
 * 帮助与反馈 --- Expandablelistview 的方法实现
 */
public class HelpExpandableAdapter extends BaseExpandableListAdapter {

    final SettingsHelpActivity activity;  //帮助与反馈界面对象
    private String[] groupTitles = null;  //父视图显示文字内容
    /**
     * Needs a row for every entry in groupTitles; a missing row makes getChildrenCount and
     * getChild throw.
     */
    private String[][] childTitles = null;  //子视图显示文字内容
    private LayoutInflater inflater = null;

    /*
     * @param groupTitles - 父视图显示文字内容
     * @param childTitles - 子视图显示文字内容
     * */
    public HelpExpandableAdapter(SettingsHelpActivity activity, Context context, String[] groupTitles, String[][] childTitles){
        super();
        this.activity = activity;
        this.groupTitles = groupTitles;
        this.childTitles = childTitles;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No bounds check. Positions come from the list, which stays within the counts reported by
        // getChildrenCount.
        return childTitles[groupPosition][childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within a group; BaseExpandableListAdapter combines it with the group id into
        // the full child id.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(300);
        if (convertView == null) {
            // A recycled row keeps the ll_intro visibility it had before; only the final else
            // below resets it.
            convertView = inflater.inflate(R.layout.list_item_help, null);
        }
        TextView childText = (TextView) convertView.findViewById(R.id.help_list_item_child_text);
        // Every branch sets the same text. Only the final else also hides ll_intro, so children 0
        // to 5 of group 0 keep whatever state HelpChildClickListener left.
        if (groupPosition == 0 &&  childPosition == 0) {
            childText.setText(getChild(groupPosition, childPosition).toString());
        } else if (groupPosition == 0 &&  childPosition == 1) {
            childText.setText(getChild(groupPosition, childPosition).toString());
        } else if (groupPosition == 0 &&  childPosition == 2) {
            childText.setText(getChild(groupPosition, childPosition).toString());
        } else if (groupPosition == 0 &&  childPosition == 3) {
            childText.setText(getChild(groupPosition, childPosition).toString());
        } else if (groupPosition == 0 &&  childPosition == 4) {
            childText.setText(getChild(groupPosition, childPosition).toString());
        } else if (groupPosition == 0 &&  childPosition == 5) {
            childText.setText(getChild(groupPosition, childPosition).toString());
        } else {
            childText.setText(getChild(groupPosition, childPosition).toString());
            convertView.findViewById(R.id.ll_intro).setVisibility(View.GONE);
        }
        // Example: tapping group 1 with three children sets selectedGroup to 1. Children 0, 1 and
        // 2 each fade in, and drawing child 2 (isLastChild) resets selectedGroup to -1, so later
        // redraws don't fade.
        if (groupPosition == activity.selectedGroup) {
            convertView.startAnimation(alphaAnimation);
            if (isLastChild) { activity.selectedGroup = -1; }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if childTitles has no row for this group position.
        return childTitles[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_help_group, null);
        }
        TextView groupText = (TextView) convertView.findViewById(R.id.help_list_item_group_text);
        if (groupText != null) {
            groupText.setText(getGroup(groupPosition).toString());
        }
        // Groups 0 and 1 both use color_68b3c5, and every other group uses common_fc404040.
        if (groupPosition == 0) {
            groupText.setTextColor(activity.getResources().getColor(R.color.color_68b3c5));
        } else if (groupPosition == 1) {
            groupText.setTextColor(activity.getResources().getColor(R.color.color_68b3c5));
        } else {
            groupText.setTextColor(activity.getResources().getColor(R.color.common_fc404040));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are taken straight from positions, and both title arrays are assigned only in the
        // constructor.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true keeps every child row enabled for clicks, which the child click listener
        // relies on.
        return true;
    }
}
