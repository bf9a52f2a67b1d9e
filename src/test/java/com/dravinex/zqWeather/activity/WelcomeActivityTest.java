/*
 * Checks where the splash screen sends the user and what it does on the first run. Each launch
 * builds a WelcomeActivity, lets 1.1 s of main-looper time pass for its delayed hand-off, and
 * reads the activity it started. Shortcut broadcasts are counted on the application's shadow. The
 * second test sets stored preference values before the launch to choose the route.
 */
package com.dravinex.zqWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dravinex.zqWeather.App;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static Intent launchAndWait() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The started intent is read only after 1100 ms of looper time, so the delayed hand-off
        // has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int shortcutBroadcasts() {
        int n = 0;
        // Broadcasts pile up over the whole test, so the count covers every launch made so far.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void firstRunRecordsVersionSendsShortcutOnceAndOpensGuide() {
        Intent next = launchAndWait();
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("MyPref", 0);
        assertEquals(App.versionCode, prefs.getInt("appVersion", -1));
        assertEquals(1, shortcutBroadcasts());
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // The second launch in the same test finds the version already recorded, so no second
        // shortcut is sent and the count stays 1.
        launchAndWait();
        assertEquals(1, shortcutBroadcasts());
    }

    @Test
    public void guideDoneAndNoSplashAdGoesToMain() {
        // The guide is marked as seen and the splash ad is switched off, leaving the main screen
        // as the only place to go.
        App.getAppContext().getSharedPreferences("MyPref", 0).edit().putInt("guideVersion", 6).commit();
        App.getAppContext().getSharedPreferences("adPref", 0).edit().putBoolean("adPrefSplash", false).commit();
        Intent next = launchAndWait();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
