/*
 * Drives the guide pager under Robolectric from its first page to its last, and checks three
 * things: the enter button appears only on the last page, clicking it starts MainActivity and
 * finishes the guide, and it writes guideVersion 6 into the MyPref preferences.
 */
package com.dravinex.zqWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void enterButtonOnLastPageStoresGuideVersionAndStartsMain() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.enterButton.getVisibility());

        pager.setCurrentItem(3, false);
        // Idling the main looper runs the main-thread work queued by the page change before the
        // button's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.enterButton.getVisibility());

        activity.enterButton.performClick();
        // Pausing the controller takes the activity through onPause before the started intent and
        // its finishing state are read.
        controller.pause();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(6, App.getAppContext().getSharedPreferences("MyPref", 0).getInt("guideVersion", 0));
    }
}
