/*
 * Robolectric tests, run against StubServer, of the app's notifications and alarms. start() gives
 * fresh settings with 北京 (warned) and 上海; update() makes both cities stale and waits for the
 * update to finish. The tests read posted notifications by id through the shadow
 * NotificationManager and scheduled alarms through the shadow AlarmManager: a warning is posted
 * once per update and once per push, the ongoing weather notification follows its switch, and the
 * auto-update alarm falls inside the chosen hours. stop() waits for pending updates before it
 * shuts the server.
 */
package com.dravinex.zqWeather;

import static com.dravinex.zqWeather.TestSettings.restart;
import static com.dravinex.zqWeather.TestSettings.waitForThenIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dravinex.server.StubServer;
import com.dravinex.zqWeather.activity.MainActivity;
import com.dravinex.zqWeather.activity.WelcomeActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Notifications (warnings, the daily push, the ongoing weather) and the background schedule. */
@RunWith(RobolectricTestRunner.class)
public class NotificationScheduleTest {
    private final Context app = App.getAppContext();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void start() throws Exception {
        StubServer.start();
        restart();
        // Marks MainActivity as not resumed, whatever an earlier test left in this static field.
        MainActivity.isResumed = false;
        // 北京 has a gale warning at the stand-in server, 上海 none.
        AppSettings.getInstance().addCity(WeatherData.getInstance(app, 101));
        // 上海 is added last, and adding makes a city current, so it stays current unless a test
        // changes it.
        AppSettings.getInstance().addCity(WeatherData.getInstance(app, 104));
    }

    @After
    public void stop() throws Exception {
        // Updates still running would otherwise send requests to a stopped server.
        waitForThenIdle(() -> !UpdateManager.getInstance().hasPendingUpdates());
        StubServer.stop();
    }

    /** An update of both cities, as if the last one was more than 5 minutes ago. */
    private void update() throws InterruptedException {
        for (WeatherData city : AppSettings.getInstance().cityList) {
            // 0 is the epoch, so each city counts as stale and startUpdate asks for both again.
            city.updateDate = 0;
        }
        UpdateManager.getInstance().startUpdate();
        waitForThenIdle(() -> !UpdateManager.getInstance().hasPendingUpdates());
    }

    private String text(int id) {
        Notification n = shadowOf(notifications).getNotification(id);
        // Title and text joined by one space, or null when nothing is posted under that id.
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** Taps notification id with 上海 current: the app opens at the warned city 北京. */
    private void assertTapOpensTheWarnedCity(int id) {
        Intent open = shadowOf(shadowOf(notifications).getNotification(id).contentIntent).getSavedIntent();
        // 上海 is made current first, so ending on 101 shows that the tap's intent switched the
        // city.
        AppSettings.getInstance().setCurrentCity(104);
        Robolectric.buildActivity(WelcomeActivity.class, open).create();
        assertEquals(101, AppSettings.getInstance().getCityId());
    }

    private void runDailyPush() throws InterruptedException {
        // Builds and starts the service directly, as its alarm would, with flags 0 and start id 1,
        // then waits until a WeatherWarnInfo.aspx request with the filter's city has been sent and
        // a notification is posted.
        Robolectric.buildService(WeatherChargeWarn.class, new Intent(WeatherChargeWarn.PUSH_REQUEST)).create().startCommand(0, 1);
        waitForThenIdle(() -> StubServer.requests().stream().filter(r -> r.contains("WeatherWarnInfo.aspx?city=%E4%B8%8A%E6%B5%B7")).count() > 0
                && shadowOf(notifications).size() > 0);
    }

    @Test
    public void aWarningIsNotifiedOnceByTheUpdateAndOnceADayByThePush() throws Exception {
        AppSettings.getInstance().setCurrentCity(104);
        update();
        // 上海 is current, yet 北京's warning fills the first warning slot and the second stays empty.
        assertTrue(text(NM.notificationIds[0]).contains("gale warning"));
        assertNull(text(NM.notificationIds[1]));
        assertTapOpensTheWarnedCity(NM.notificationIds[0]);
        notifications.cancelAll();
        update();
        // The same warning is not posted again by a later update after it was dismissed.
        assertEquals(0, shadowOf(notifications).size());

        // The daily push (its alarm starts the service): 北京's warning, without the city's name in its second part.
        runDailyPush();
        assertEquals(app.getString(R.string.m35_warn_push_title) + " 北京 Meteorological Observatory issues a blue gale warning at 06:00. "
                + "Winds of force 6 to 7 with gusts of 9 are expected from this afternoon to the evening.", text(WeatherChargeWarn.requestCodes[0]));
        assertEquals(1, shadowOf(notifications).size());
        assertTapOpensTheWarnedCity(WeatherChargeWarn.requestCodes[0]);
        notifications.cancelAll();
        int asked = StubServer.requests().size();
        Robolectric.buildService(WeatherChargeWarn.class, new Intent(WeatherChargeWarn.PUSH_REQUEST)).create().startCommand(0, 1);
        // The second push still asks the server (at least two new requests) but posts nothing,
        // since the warning went out once today.
        waitForThenIdle(() -> StubServer.requests().size() >= asked + 2);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void theOngoingNotificationShowsTheCurrentCityAfterEachUpdateWhileSwitchedOn() throws Exception {
        AppSettings.getInstance().setRemindNmWeather(true);
        update();
        // No city was chosen, so the current city is 上海 from start().
        assertEquals("上海 21℃ overcast", text(NM.WEATHER_ID));
        // FLAG_ONGOING_EVENT marks a notification the user cannot swipe away.
        assertTrue((shadowOf(notifications).getNotification(NM.WEATHER_ID).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        AppSettings.getInstance().setRemindNmWeather(false);
        update();
        assertNull(text(NM.WEATHER_ID));
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        // Returns the first scheduled alarm whose PendingIntent carries the action, or null.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
        }
        return null;
    }

    private static int minuteOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // For example, 07:00 local time gives 7 * 60 = 420.
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    @Test
    public void theScheduleSetsTheUpdateAlarmInsideTheChosenHoursAndNoneWhenOff() throws Exception {
        // The app's start after a reboot (no alarm left) sets the daily warning push at 7:00, the next
        // update, and the widgets' clock tick.
        PendingIntent left = PendingIntent.getBroadcast(app, 0, new Intent(app, ScheduleReceiver.class).setAction(ScheduleReceiver.AUTO_UPDATE),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(left);
        left.cancel();
        App.getInstance().onCreate();
        assertEquals(7 * 60, minuteOfDay(alarm(WeatherChargeWarn.PUSH_REQUEST).triggerAtTime));
        assertNotNull(alarm(ScheduleReceiver.AUTO_UPDATE));
        assertTrue(shadowOf(App.getInstance()).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction(Intent.ACTION_TIME_TICK)));

        AppSettings settings = AppSettings.getInstance();
        int now = minuteOfDay(System.currentTimeMillis());
        // Index 1 is the two-hour interval, as the assertion below shows.
        settings.setUpdateIntervalIndex(1);
        // A whole-day window: in two hours.
        settings.setUpdateTimeStart(0);
        settings.setUpdateTimeEnd(24 * 60 - 1);
        ScheduleReceiver.scheduleAutoUpdate(app);
        long in2h = alarm(ScheduleReceiver.AUTO_UPDATE).triggerAtTime - System.currentTimeMillis();
        // A minute of slack covers the time between scheduling and reading the alarm.
        assertTrue(Math.abs(in2h - 2 * 3600 * 1000) < 60 * 1000);
        // Two hours from now falls outside a window starting in three hours: the alarm goes to its start.
        int start = (now + 180) % (24 * 60);
        settings.setUpdateTimeStart(start);
        settings.setUpdateTimeEnd((start + 60) % (24 * 60));
        ScheduleReceiver.scheduleAutoUpdate(app);
        assertEquals(start, minuteOfDay(alarm(ScheduleReceiver.AUTO_UPDATE).triggerAtTime));

        // The alarm starts an update of the saved cities and sets the next one.
        waitForThenIdle(() -> !UpdateManager.getInstance().hasPendingUpdates());
        // Only 101 is made stale, so the update the alarm starts must ask for it again.
        AppSettings.getInstance().getWeatherDataById(101).updateDate = 0;
        int asked = StubServer.requests().size();
        alarm(ScheduleReceiver.AUTO_UPDATE).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        waitForThenIdle(() -> !UpdateManager.getInstance().hasPendingUpdates());
        // Only requests made after the alarm count, from index asked on.
        assertTrue(StubServer.requests().subList(asked, StubServer.requests().size()).stream().anyMatch(r -> r.startsWith("weather-a.example/SixWeather.aspx?city=%E5%8C%97%E4%BA%AC")));
        // After the update, the receiver set the next alarm at the window's start again.
        assertEquals(start, minuteOfDay(alarm(ScheduleReceiver.AUTO_UPDATE).triggerAtTime));

        settings.setUpdateWay(1);
        ScheduleReceiver.scheduleAutoUpdate(app);
        // With update way 1, scheduleAutoUpdate leaves no AUTO_UPDATE alarm and removes the one
        // set above.
        assertNull(alarm(ScheduleReceiver.AUTO_UPDATE));
    }
}
