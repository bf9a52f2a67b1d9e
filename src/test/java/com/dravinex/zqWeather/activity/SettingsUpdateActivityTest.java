/*
 * Exercises the settings hub, opened from the home screen's side menu, and each of its
 * sub-screens. Before each test the settings are reset; after each one the test waits for pending
 * updates and stops StubServer. The alarm helper finds a scheduled alarm by its intent action, so
 * tests can check that switches set or cancel the update and push alarms. The pick helper chooses
 * a row in the latest option dialog and idles the main looper so the choice is applied before the
 * assertions.
 */
package com.dravinex.zqWeather.activity;

import static com.dravinex.zqWeather.TestSettings.restart;
import static com.dravinex.zqWeather.TestSettings.waitForThenIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dravinex.server.StubServer;
import com.dravinex.zqUtil.misc.ConstellationUtils;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.dialog.OptionListDialog;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.growUp.UserProfile;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The settings hub, opened from the home screen's side menu, and its screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateActivityTest {
    /**
     * The application context is shared by every test and used to reach the alarm and notification
     * services.
     */
    private final Context app = App.getAppContext();

    @Before
    public void freshSettings() throws Exception {
        restart();
    }

    @After
    public void stopServer() throws Exception {
        waitForThenIdle(() -> !UpdateManager.getInstance().hasPendingUpdates());
        StubServer.stop();
    }

    /**
     * Scans every scheduled alarm and returns the first whose saved intent has the given action,
     * or null if there is none; a null result is how tests prove an alarm was cancelled.
     */
    private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The row is clicked with its index as both position and id, then the main looper is idled so
     * the dialog's listener and any saves it triggers have run.
     */
    private static void pick(int index) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHubOpensFromTheSideMenuAndItsSwitchesSaveAndAct() throws Exception {
        // Frames are paused so that the menu's closing animation moves only as the loop below
        // draws it.
        ShadowChoreographer.setPaused(true);
        StubServer.start();
        AppSettings.getInstance().addCity(WeatherData.getInstance(app, 104));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hub's summaries depend on current weather data, so the test waits for city 104's
        // data to arrive before opening the menu.
        waitForThenIdle(() -> AppSettings.getInstance().getCurrentWeatherData().hasData);
        main.findViewById(R.id.behind_setting).performClick();
        // The menu slides shut frame by frame, then the hub opens.
        for (int i = 0; i < 40 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        }
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        // The hub is started for a result with request code 1.
        assertEquals(1, started.requestCode);

        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        assertEquals(hub.getString(R.string.page_settings_update_summary_enable_true), text(hub.getWindow().getDecorView(), R.id.page_settings_update_summary));
        assertEquals("Capricorn", text(hub.getWindow().getDecorView(), R.id.page_settings_constellation_summary));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first click turns the weather notification on and posts notification 1000 titled
        // with the current city. The second click turns it off and removes that notification.
        hub.findViewById(R.id.page_settings_notification).performClick();
        assertTrue(AppSettings.getInstance().isRemindNmWeather());
        assertEquals("上海", shadowOf(notifications).getNotification(1000).extras.getCharSequence("android.title").toString());
        hub.findViewById(R.id.page_settings_notification).performClick();
        assertFalse(AppSettings.getInstance().isRemindNmWeather());
        assertNull(shadowOf(notifications).getNotification(1000));
        // After the reset, lite mode starts on, so a single click leaves it off.
        hub.findViewById(R.id.page_settings_lite).performClick();
        assertFalse(AppSettings.getInstance().isLiteMode());
        hub.findViewById(R.id.rl_rateface).performClick();
        Intent rate = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store page for the app's package through a view intent.
        assertEquals("market://details?id=com.dravinex.zqWeather", rate.getDataString());
        // Feedback opens nothing here (no feedback service), but counts toward its achievement.
        hub.findViewById(R.id.page_settings_feedback).performClick();
        // Achievement 15 unlocks on the feedback click itself, even though no activity opens.
        assertTrue(AchievementManager.getInstance().isUnlocked(15));
    }

    @Test
    public void intervalPickedInOptionListIsSavedAndShown() {
        SettingsUpdateActivity activity = Robolectric.setupActivity(SettingsUpdateActivity.class);
        activity.findViewById(R.id.page_settings_update_body_dayofweak_display).performClick();
        // Choosing row 2 must both save index 2 and show that row's text from the interval array
        // on the screen.
        pick(2);

        String[] intervals = activity.getResources().getStringArray(R.array.array_update_arrangement);
        assertEquals(2, AppSettings.getInstance().getUpdateIntervalIndex());
        assertEquals(intervals[2], ((TextView) activity.findViewById(
                R.id.page_settings_update_body_dayofweek_textdisplay)).getText().toString());
    }

    @Test
    public void thePickedWindowIsSavedAndTheUpdateAlarmFollowsIt() {
        ActivityController<SettingsUpdateActivity> controller = Robolectric.buildActivity(SettingsUpdateActivity.class).setup();
        SettingsUpdateActivity activity = controller.get();
        activity.findViewById(R.id.page_settings_update_body_starttime_display).performClick();
        TimePicker start = (TimePicker) activity.findViewById(R.id.page_settings_update_body_starttime_picker);
        // Setting the pickers is enough to save the values; no confirm button is pressed.
        start.setHour(8);
        start.setMinute(30);
        activity.findViewById(R.id.page_settings_update_body_endtime_display).performClick();
        TimePicker end = (TimePicker) activity.findViewById(R.id.page_settings_update_body_endtime_picker);
        end.setHour(20);
        end.setMinute(0);
        // Times are stored as minutes since midnight: 8:30 is 8 × 60 + 30 = 510, and 20:00 is
        // 1200.
        assertEquals(8 * 60 + 30, AppSettings.getInstance().getUpdateTimeStart());
        assertEquals(20 * 60, AppSettings.getInstance().getUpdateTimeEnd());
        assertEquals(activity.formatTime(8 * 60 + 30), text(activity.getWindow().getDecorView(), R.id.page_settings_update_body_starttime_textdisplay));

        // The alarm is checked after pause. Its trigger time, converted to minutes of the day,
        // must fall within 510 to 1200.
        controller.pause();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm("com.dravinex.zqWeather.autoUpdate").triggerAtTime);
        int minute = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
        assertTrue(minute >= 8 * 60 + 30 && minute <= 20 * 60);
    }

    @Test
    public void switchingAutoUpdateOffStoresWayOneHidesTheScheduleAndCancelsTheAlarm() {
        ActivityController<SettingsUpdateActivity> controller = Robolectric.buildActivity(SettingsUpdateActivity.class).setup();
        SettingsUpdateActivity activity = controller.get();
        // One click on the enable box switches automatic updates off, which the settings store as
        // update way 1.
        activity.findViewById(R.id.page_settings_update_body_enablebox).performClick();

        assertEquals(1, AppSettings.getInstance().getUpdateWay());
        assertEquals(View.GONE, activity.findViewById(
                R.id.page_settings_update_body_starttime_display).getVisibility());
        controller.pause();
        // Once the screen pauses, the auto-update alarm must be gone.
        assertNull(alarm("com.dravinex.zqWeather.autoUpdate"));
    }

    @Test
    public void theRemindSwitchesSaveAndTheWarningPushAlarmFollows() {
        SettingsRemindActivity activity = Robolectric.setupActivity(SettingsRemindActivity.class);
        // The second box is clicked twice to show that the push-request alarm follows it both
        // ways: cancelled when off, scheduled again when on.
        activity.findViewById(R.id.page_settings_remind_body_remindbox_second).performClick();
        assertFalse(AppSettings.getInstance().isWarnWeather());
        assertNull(alarm("com.WeatherChargeWarn.push_request"));
        activity.findViewById(R.id.page_settings_remind_body_remindbox_second).performClick();
        assertTrue(AppSettings.getInstance().isWarnWeather());
        assertNotNull(alarm("com.WeatherChargeWarn.push_request"));
        // The first box is separate and only turns isRemindWeather off.
        activity.findViewById(R.id.page_settings_remind_body_remindbox).performClick();
        assertFalse(AppSettings.getInstance().isRemindWeather());
    }

    @Test
    public void aNewSignIsUploadedAndItsHoroscopeFetchedFromTheServer() throws Exception {
        StubServer.start();
        UserProfile user = GrowthSystem.getInstance().getSession();
        // The session is marked as signed in on platform 2 as "reader", so the chosen sign is
        // uploaded with those values; finally clears loggedIn for later tests.
        user.loggedIn = true;
        user.loginPlatform = 2;
        user.account = "reader";
        try {
            SettingsConstellation activity = Robolectric.setupActivity(SettingsConstellation.class);
            activity.findViewById(R.id.tv_constellation_day).performClick();
            // Row 3 is the sign shown as Aries; it is saved as 3 and sent in the upload request.
            pick(3);
            // The test waits both for the horoscope to load and for the upload request to reach
            // StubServer, since the two run independently.
            waitForThenIdle(() -> ConstellationUtils.getInstance().loadConstellation() != null
                    && StubServer.requests().stream().anyMatch(r -> r.startsWith("weather-accounts.example/userinfo.aspx")));

            assertEquals("Aries", text(activity.getWindow().getDecorView(), R.id.tv_constellation_day));
            assertEquals(3, AppSettings.getInstance().getPrefConstellationUnlogin());
            // The upload carries mark=2, usid=reader and xingzuo=3, taken from the session and the
            // picked row.
            assertTrue(StubServer.requests().contains("weather-accounts.example/userinfo.aspx?mark=2&usid=reader&xingzuo=3"));
            assertTrue(StubServer.requests().contains("weather-a.example/Constellation.aspx?id=1"));
            assertTrue(ConstellationUtils.getInstance().loadConstellation().getSummary().startsWith("Aries: "));
        } finally {
            user.loggedIn = false;
        }
    }

    @Test
    public void theGuessSwitchSavesAndItsLinkOpensTheFestivalList() {
        SettingsGuessActivity activity = Robolectric.setupActivity(SettingsGuessActivity.class);
        // One click turns the guessing game on from its reset state.
        activity.findViewById(R.id.page_settings_is_guess).performClick();
        assertTrue(AppSettings.getInstance().isGuessGameEnabled());
        activity.findViewById(R.id.view_aboutguess).performClick();
        assertEquals(SettingsFestivalPlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHelpTopicOpensAndClosesItsIntroPanel() {
        SettingsHelpActivity activity = Robolectric.setupActivity(SettingsHelpActivity.class);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.page_help_expandable_list);
        // Group 0 is expanded and the looper idled so its rows are laid out; the row at flat
        // position 1 is then the first topic below the group header.
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        View topic = list.getChildAt(1);
        // Clicking the same topic twice toggles its intro panel: first shown with the forecast
        // help text, then hidden again.
        list.performItemClick(topic, 1, 0);
        assertEquals(View.VISIBLE, topic.findViewById(R.id.ll_intro).getVisibility());
        assertEquals(activity.getString(R.string.help_forecast_info), text(topic, R.id.help_list_item_intro_text));
        list.performItemClick(topic, 1, 0);
        assertEquals(View.GONE, topic.findViewById(R.id.ll_intro).getVisibility());
    }

    @Test
    public void theManualUpdateCheckShowsItsDialogUntilTheFinishBroadcast() {
        // The stored version info gives the about screen an update to report.
        AppSettings.getInstance().setVersionInfo(99, "http://update.example/zqWeather.apk");
        SettingsAboutActivity activity = Robolectric.setupActivity(SettingsAboutActivity.class);
        // The automatic check's finish, with no manual check running, has no dialog to close.
        activity.sendBroadcast(new Intent("com.dravinex.updateapp.getinfo.finish"));
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.about_check_update_layout).performClick();
        // The manual check starts the info service with "manual" in enter_way; the progress dialog
        // stays open until the finish broadcast arrives and the looper is idled.
        Intent check = shadowOf(activity).getNextStartedService();
        assertEquals("com.dravinex.updateapp.getinfo", check.getAction());
        assertEquals("manual", check.getStringExtra("enter_way"));
        assertTrue(activity.progressDialog.isShowing());
        activity.sendBroadcast(new Intent("com.dravinex.updateapp.getinfo.finish"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.progressDialog.isShowing());
    }
}
