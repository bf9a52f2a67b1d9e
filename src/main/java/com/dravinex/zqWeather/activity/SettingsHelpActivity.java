/*
 * Help screen shown as an expandable list. onCreate loads the group titles and two content arrays
 * from resources, arranges them into childItems, and passes titles and children to
 * HelpExpandableAdapter along with this activity twice. Group and child clicks go to
 * HelpGroupClickListener and HelpChildClickListener, each of which receives this activity.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.dravinex.zqWeather.R;

@SuppressLint("NewApi")
public class SettingsHelpActivity extends BaseActivity implements android.view.View.OnClickListener {

    private ExpandableListView expandableList;
    private String groupNames[];
    private String firstGroupItems[];
    private String otherGroupItems[];
    private String childItems[][];
    /**
     * Five rows of drawable ids, holding 2, 1, 2, 2 and 2 entries.
     */
    int iconResIds[][] = {
            {
                    R.drawable.ic_friedend, R.drawable.ic_weather
            }, {
                    R.drawable.ic_windforse
            }, {
                    R.drawable.ic_uv, R.drawable.ic_airqulity
            }, {
                    R.drawable.ic_comfort, R.drawable.ic_driving
            }, {
                    R.drawable.ic_sportday, R.drawable.ic_sportsuggestion
            }
    };
    boolean groupFlag1;
    boolean groupFlag2;
    boolean groupFlag3;
    boolean groupFlag4;
    boolean groupFlag5;
    /**
     * Starts at -1 in the constructor, below any valid group position.
     */
    int selectedGroup;

    public SettingsHelpActivity() {
        expandableList = null;
        groupNames = null;
        firstGroupItems = null;
        otherGroupItems = null;
        childItems = (String[][]) null;
        groupFlag1 = false;
        groupFlag2 = false;
        groupFlag3 = false;
        groupFlag4 = false;
        groupFlag5 = false;
        selectedGroup = -1;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.page_settings_help);
        groupNames = getResources().getStringArray(R.array.page_settings_help_expan_title);
        firstGroupItems = getResources().getStringArray(R.array.page_settings_helpcontent_warn);
        otherGroupItems = getResources().getStringArray(R.array.page_settings_helpcontent_detnews);
        // Eight groups in all. The first holds the first five warn entries, and each of the next
        // seven holds one detnews entry, indices 0 to 6. The warn array therefore needs at least 5
        // items and detnews at least 7, or an ArrayIndexOutOfBoundsException is thrown here.
        childItems = (new String[][] {
                {
                        firstGroupItems[0], firstGroupItems[1], firstGroupItems[2], firstGroupItems[3], firstGroupItems[4]
                }, {
                    otherGroupItems[0]
                }, {
                    otherGroupItems[1]
                }, {
                    otherGroupItems[2]
                }, {
                    otherGroupItems[3]
                }, {
                    otherGroupItems[4]
                }, {
                    otherGroupItems[5]
                }, {
                    otherGroupItems[6]
                }
        });
        findViewById(R.id.page_settings_help_back).setOnClickListener(this);
        expandableList = (ExpandableListView) findViewById(R.id.page_help_expandable_list);
        // A null indicator removes the default expand arrow next to each group.
        expandableList.setGroupIndicator(null);
        HelpExpandableAdapter helpexpandableadapter = new HelpExpandableAdapter(this, this, groupNames, childItems);
        expandableList.setAdapter(helpexpandableadapter);
        // Mode 2 is View.OVER_SCROLL_NEVER, available from API level 9.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            expandableList.setOverScrollMode(2);
        }
        expandableList.setOnGroupClickListener(new HelpGroupClickListener(this));
        expandableList.setOnChildClickListener(new HelpChildClickListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // Key code 4 is KEYCODE_BACK; it is consumed so the custom exit animation runs.
        if (keyCode == 4) {
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, keyevent);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.page_settings_help_back:
                // A synthetic ACTION_DOWN back event routes the back row through the same exit.
                onKeyDown(4, new KeyEvent(0, 4));
                break;
        }
    }
}
