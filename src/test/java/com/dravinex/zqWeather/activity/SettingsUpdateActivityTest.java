package com.dravinex.zqWeather.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.OptionListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateActivityTest {

    @Test
    public void intervalPickedInOptionListIsSavedAndShown() {
        SettingsUpdateActivity activity = Robolectric.setupActivity(SettingsUpdateActivity.class);
        activity.findViewById(R.id.page_settings_update_body_dayofweak_display).performClick();
        OptionListDialog dialog = (OptionListDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        ShadowLooper.idleMainLooper();

        String[] intervals = activity.getResources().getStringArray(R.array.array_update_arrangement);
        assertEquals(2, AppSettings.getInstance().getUpdateIntervalIndex());
        assertEquals(intervals[2], ((TextView) activity.findViewById(
                R.id.page_settings_update_body_dayofweek_textdisplay)).getText().toString());
    }

    @Test
    public void switchingAutoUpdateOffStoresWayOneAndHidesSchedule() {
        SettingsUpdateActivity activity = Robolectric.setupActivity(SettingsUpdateActivity.class);
        activity.findViewById(R.id.page_settings_update_body_enablebox).performClick();

        assertEquals(1, AppSettings.getInstance().getUpdateWay());
        assertEquals(View.GONE, activity.findViewById(
                R.id.page_settings_update_body_starttime_display).getVisibility());
    }
}
