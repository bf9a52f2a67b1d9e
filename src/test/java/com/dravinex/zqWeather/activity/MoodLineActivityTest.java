/*
 * Saves two moods a month apart into MoodDatabase and opens MoodLineActivity. It checks that the
 * sticky-header list shows them newest first, each under its own month header. A long press on the
 * older row opens a delete dialog, and confirming it must remove the row from both the adapter and
 * the database and finish the activity. The controller is then taken through pause, stop and
 * destroy so the teardown runs too.
 */
package com.dravinex.zqWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravinex.zqUtil.database.MoodDatabase;
import com.dravinex.zqUtil.view.stickylistheaders.StickyListHeadersListView;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.FeelingRecord;
import com.dravinex.zqWeather.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoodLineActivityTest {

    /**
     * Saves a FeelingRecord whose date is a yyyyMMdd long; the text goes into the city field and
     * moodWeather is fixed.
     */
    private static void record(long date, int feeling, String text) {
        FeelingRecord mood = new FeelingRecord();
        mood.date = date;
        mood.feeling = feeling;
        mood.city = text;
        mood.moodWeather = "Sunny";
        MoodDatabase.saveMood(App.getAppContext(), mood, true);
    }

    /**
     * Returns the header text of the visible child row at this position, or null when that row's
     * header view is not VISIBLE.
     */
    private static String header(StickyListHeadersListView list, int row) {
        View header = ((ViewGroup) list.getChildAt(row)).getChildAt(0);
        return header.getVisibility() == View.VISIBLE ? ((TextView) header.findViewById(R.id.setting_mood_line_item_section)).getText().toString() : null;
    }

    @Test
    public void moodsOfTwoMonthsShowUnderTwoHeadersAndADeletedOneLeavesListAndDatabase() {
        record(20241105L, 2, "Autumn walk");
        record(20241203L, 5, "Snow");
        ActivityController<MoodLineActivity> controller = Robolectric.buildActivity(MoodLineActivity.class).setup();
        MoodLineActivity activity = controller.get();
        StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.record_list);

        assertEquals(2, list.getCount());
        // Dates 20241203 and 20241105 give the headers 2024-12 and 2024-11, the newer first.
        assertEquals("2024-12", header(list, 0));
        assertEquals("2024-11", header(list, 1));

        // a long press on November's mood asks to delete it
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        // The long press is called directly with position 1 and id 1, November's row, and the
        // latest dialog's delete button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_set_theme_delet_button).performClick();
        // Idling lets the deletion's main-thread follow-up reach the adapter before the counts are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(20241203L, ((FeelingRecord) list.getAdapter().getItem(0)).date);
        List<FeelingRecord> saved = MoodDatabase.getAllMoods(activity);
        assertEquals(1, saved.size());
        assertEquals(20241203L, saved.get(0).date);
        // the screen closes after the dialog and lets go of its receiver
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
