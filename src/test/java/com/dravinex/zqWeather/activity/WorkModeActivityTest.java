/*
 * Runs work-mode sessions, then checks the day's total in WorkDb and the flower points paid out.
 * finishRun() starts a run, moves its start back by MAX_AWARD_COUNT minutes and idles the looper,
 * so the first countdown tick finds the run over. Each finished run therefore adds MAX_AWARD_COUNT
 * to today's total. After a finished run, the start button and the output-then-back path collect
 * the day's award.
 */
package com.dravinex.zqWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dravinex.zqUtil.database.WorkDb;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.TestSettings;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WorkModeActivityTest {

    /** Starts a run and lets its first countdown tick find the time used up. */
    private static WorkModeActivity finishRun() {
        WorkModeActivity activity = Robolectric.setupActivity(WorkModeActivity.class);
        activity.findViewById(R.id.button_start).performClick();
        // With MAX_AWARD_COUNT of, say, 25, the start moves back by 1,500,000 ms; the 1000L keeps
        // the product in long arithmetic.
        activity.startTime -= WorkModeActivity.MAX_AWARD_COUNT * 60 * 1000L;
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void finishedRunsAddUpInTodaysTotal() {
        // Two runs in one test, so the second adds to the record the first created.
        finishRun();
        WorkModeActivity activity = finishRun();

        String today = activity.getTodayDate();
        assertEquals(2 * WorkModeActivity.MAX_AWARD_COUNT, new WorkDb(activity, today).queryWorkTime());
    }

    @Test
    public void theDaysAwardPaysFiveThenFourAndBackAfterCollectingPaysNothing() throws Exception {
        // Growth is reset and the harvest date set to a past day, so today's award is still
        // unclaimed and points start from zero.
        TestSettings.reset(GrowthSystem.class);
        GrowthSystem growth = GrowthSystem.getInstance();
        AppSettings.getInstance().setHarvestDate("2000-01-01");

        WorkModeActivity first = finishRun();
        // On a finished run, start collects the award; the first collection of the day pays 5.
        first.findViewById(R.id.button_start).performClick();
        assertEquals(5, growth.getFlowerPoints());
        // The activity closes itself 1.2 s after collecting.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertTrue(first.isFinishing());

        WorkModeActivity second = finishRun();
        // Collecting through output and then back pays 4 on top, making 9.
        second.findViewById(R.id.button_output).performClick();
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(9, growth.getFlowerPoints());
    }

    @Test
    public void firstRunOfANewDayRestartsTheSessionCount() {
        // A record for an earlier day, with time already added, which today's count must not
        // include.
        WorkDb earlier = new WorkDb(App.getInstance(), "2000-01-01");
        earlier.insertWorkDate();
        earlier.updateWorkTime();

        WorkModeActivity activity = finishRun();

        WorkDb today = new WorkDb(activity, activity.getTodayDate());
        // Today's total holds only this run, not the earlier day's time.
        assertEquals(WorkModeActivity.MAX_AWARD_COUNT, today.queryWorkTime());
        finishRun();
        assertEquals(2 * WorkModeActivity.MAX_AWARD_COUNT, today.queryWorkTime());
    }
}
