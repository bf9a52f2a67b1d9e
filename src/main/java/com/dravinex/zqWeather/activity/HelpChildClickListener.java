/*
 * Toggles an intro panel inside a tapped help child row. Only children 0 to 4 of group 0 have
 * content, and each has its own open flag on SettingsHelpActivity. A tap on an open panel hides it
 * and clears the flag. A tap on a closed panel fills in its title, optional text and images from
 * iconResIds, fades it in from 30% to full opacity over 300 ms, and sets the flag. Children of
 * other groups only hide the panel; in group 0, child positions 5 and above change nothing.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.zqWeather.R;

/**
 * 帮助与反馈 --- 子视图点击事件监听
 */
class HelpChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * Owns groupFlag1 to groupFlag5 and iconResIds; the flags live there so the open state lasts
     * across clicks.
     */
    final SettingsHelpActivity activity;

    HelpChildClickListener(SettingsHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A new fade is built on every click but only started when a panel opens.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(300);
        // These lookups expect every child row layout to contain all four ids, even when a branch
        // leaves some unused.
        TextView button = (TextView) v.findViewById(R.id.help_list_item_intro_button);
        TextView intro = (TextView) v.findViewById(R.id.help_list_item_intro_text);
        ImageView image01 = (ImageView) v.findViewById(R.id.liv_2);
        ImageView imageTips = (ImageView) v.findViewById(R.id.liv_3);
        // Only group 0 is handled in detail. Its inner switch has no default, so child positions 5
        // and above leave the row unchanged.
        switch (groupPosition){
            case 0:
                switch (childPosition) {
                    case 0:
                        // groupFlag1 belongs to child 0 alone; true means its panel was last
                        // opened, so this tap closes it.
                        if (activity.groupFlag1) {
                            v.findViewById(R.id.ll_intro).setVisibility(View.GONE);
                            activity.groupFlag1 = false;
                        } else {
                            v.findViewById(R.id.ll_intro).setVisibility(View.VISIBLE);
                            button.setText(activity.getResources().getString(R.string.help_forecast));
                            intro.setVisibility(View.VISIBLE);
                            intro.setText(activity.getResources().getString(R.string.help_forecast_info));
                            // iconResIds rows are indexed by child position: column 0 is the main
                            // image and column 1 the tip image.
                            image01.setImageResource(activity.iconResIds[0][0]);
                            imageTips.setVisibility(View.VISIBLE);
                            imageTips.setImageResource(activity.iconResIds[0][1]);
                            // The fade starts only after the text and images are set, so it
                            // reveals the new content.
                            v.findViewById(R.id.ll_intro).startAnimation(alphaAnimation);
                            activity.groupFlag1 = true;
                        }
                        break;
                    case 1:
                        if (activity.groupFlag2) {
                            v.findViewById(R.id.ll_intro).setVisibility(View.GONE);
                            activity.groupFlag2 = false;
                        } else {
                            v.findViewById(R.id.ll_intro).setVisibility(View.VISIBLE);
                            button.setText(activity.getResources().getString(R.string.help_weather));
                            // Child 1 shows only the title and main image. The intro text and tip
                            // image are hidden, and iconResIds[1][1] is never read.
                            intro.setVisibility(View.GONE);
                            image01.setImageResource(activity.iconResIds[1][0]);
                            imageTips.setVisibility(View.GONE);
                            v.findViewById(R.id.ll_intro).startAnimation(alphaAnimation);
                            activity.groupFlag2 = true;
                        }
                        break;
                    // Children 2, 3 and 4 repeat child 0's pattern, each with its own strings,
                    // flag and iconResIds row.
                    case 2:
                        if (activity.groupFlag3) {
                            v.findViewById(R.id.ll_intro).setVisibility(View.GONE);
                            activity.groupFlag3 = false;
                        } else {
                            v.findViewById(R.id.ll_intro).setVisibility(View.VISIBLE);
                            button.setText(activity.getResources().getString(R.string.help_aqi));
                            intro.setVisibility(View.VISIBLE);
                            intro.setText(activity.getResources().getString(R.string.help_aqi_info));
                            image01.setImageResource(activity.iconResIds[2][0]);
                            imageTips.setVisibility(View.VISIBLE);
                            imageTips.setImageResource(activity.iconResIds[2][1]);
                            v.findViewById(R.id.ll_intro).startAnimation(alphaAnimation);
                            activity.groupFlag3 = true;
                        }
                        break;
                    case 3:
                        if (activity.groupFlag4) {
                            v.findViewById(R.id.ll_intro).setVisibility(View.GONE);
                            activity.groupFlag4 = false;
                        } else {
                            v.findViewById(R.id.ll_intro).setVisibility(View.VISIBLE);
                            button.setText(activity.getResources().getString(R.string.help_share));
                            intro.setVisibility(View.VISIBLE);
                            intro.setText(activity.getResources().getString(R.string.help_share_info));
                            image01.setImageResource(activity.iconResIds[3][0]);
                            imageTips.setVisibility(View.VISIBLE);
                            imageTips.setImageResource(activity.iconResIds[3][1]);
                            v.findViewById(R.id.ll_intro).startAnimation(alphaAnimation);
                            activity.groupFlag4 = true;
                        }
                        break;
                    case 4:
                        if (activity.groupFlag5) {
                            v.findViewById(R.id.ll_intro).setVisibility(View.GONE);
                            activity.groupFlag5 = false;
                        } else {
                            v.findViewById(R.id.ll_intro).setVisibility(View.VISIBLE);
                            button.setText(activity.getResources().getString(R.string.help_rewards));
                            intro.setVisibility(View.VISIBLE);
                            intro.setText(activity.getResources().getString(R.string.help_rewards_info));
                            image01.setImageResource(activity.iconResIds[4][0]);
                            imageTips.setVisibility(View.VISIBLE);
                            imageTips.setImageResource(activity.iconResIds[4][1]);
                            v.findViewById(R.id.ll_intro).startAnimation(alphaAnimation);
                            activity.groupFlag5 = true;
                        }
                        break;
                }
                break;
            // Children of any group other than 0 always have the panel hidden, and no flag
            // changes.
            default:
                v.findViewById(R.id.ll_intro).setVisibility(View.GONE);
                break;
        }
        // Always returns true, marking the click as handled by this listener.
        return true;
    }
}
