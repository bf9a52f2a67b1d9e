/*
 * Application subclass that, on start, fills static fields other code reads: the instance, the
 * version, a device id and the status bar height. It then starts the background work, a
 * ClockAppFinder thread plus the ScheduleReceiver alarms and clock tick. The static accessors go
 * through instance, which is null until onCreate has run. It also holds a list of activities
 * filled through addActivity and removeActivity.
 */
package com.dravinex.zqWeather;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The application: its context, version, device id, screen metrics and the list of live screens.
 */
public class App extends Application {
    public static App instance;
    public static String versionName = "";
    public static int versionCode;
    /** Sent with every weather request; never null. */
    public static String deviceId = "";
    public static int statusBarHeight;
    private final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the static accessors work for the code run below.
        instance = this;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // versionCode keeps its default 0 in this case.
            versionName = "";
        }
        deviceId = readDeviceId();
        // Status bar height comes from the platform's dimension resource; it stays 0 if the
        // resource is not found.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
        // Runs off the main thread, while the schedule below is set up on it.
        new Thread(new ClockAppFinder(this)).start();
        ScheduleReceiver.start(this);
    }

    private String readDeviceId() {
        // Uses ANDROID_ID when the system gives a non-empty one. Otherwise a random UUID is
        // generated once and kept in the MyPref preferences, so the id stays the same across
        // starts.
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) {
            return id;
        }
        SharedPreferences prefs = getSharedPreferences("MyPref", 0);
        id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned.
            prefs.edit().putString("deviceId", id).commit();
        }
        return id;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return instance.getResources().getDisplayMetrics();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
