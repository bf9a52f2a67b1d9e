/*
 * Drives the app's update service end to end under Robolectric against StubServer. It covers the
 * manual check started from the About screen, the prompt activity and its confirm button, the
 * download and the install intent, and the automatic check that downloads without showing anything
 * on Wi-Fi. Robolectric only records started services, so runService takes each queued start
 * intent and calls onStartCommand itself, on the live instance or on a newly built one.
 * UpdateService.instance and App.versionCode are static and outlive a test, so start clears the
 * first and restore puts back the second.
 */
package com.dravinex.zqWeather.service;

import static com.dravinex.zqWeather.TestSettings.waitForThenIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.dravinex.server.StubServer;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.activity.SettingsAboutActivity;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The app's self-update: the check (by hand from About, by itself from the home screen), the prompt, download and install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    private Application app;
    /**
     * Read when the test object is made, before any test changes App.versionCode, so that restore
     * can put back the real value.
     */
    private final int installed = App.versionCode;

    @Before
    public void start() throws Exception {
        // Every check and every download in these tests goes to StubServer, so it is started
        // before each one.
        StubServer.start();
        app = (Application) App.getAppContext();
        // no service is running yet in this test's app
        UpdateService.instance = null;
    }

    @After
    public void restore() {
        App.versionCode = installed;
    }

    /** Runs the service command the app asked for last, as Android would (in the running service, if any). */
    private void runService() {
        // getNextStartedService removes the intent it returns, so each call consumes one start;
        // with none queued the intent is null and the next line throws.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
        // Reusing the running instance lets a later command, such as the download, reach the same
        // object whose isDownloading the test reads at the end.
        UpdateService service = UpdateService.instance != null ? UpdateService.instance
                : Robolectric.buildService(UpdateService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
    }

    /** The manual check from settings' About screen. */
    private void checkByHand() throws Exception {
        SettingsAboutActivity about = Robolectric.buildActivity(SettingsAboutActivity.class).setup().get();
        // The click only queues the service start, and runService then executes it.
        about.findViewById(R.id.about_check_update_layout).performClick();
        runService();
    }

    @Test
    public void aManualCheckWithNoNewerVersionSaysSo() throws Exception {
        // With the installed code at 2, the server's version 2 is not newer, so the service shows
        // the latest-version toast and starts no prompt.
        App.versionCode = 2;
        checkByHand();
        // The check answers on another thread, so the test waits for the toast to exist before
        // reading its text.
        waitForThenIdle(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.update_latest), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionIsOfferedThenDownloadedAndInstalled() throws Exception {
        // App.versionCode keeps its installed value here, and the test expects a prompt, so it
        // passes only while that value is below the offered version 2.
        checkByHand();
        waitForThenIdle(() -> shadowOf(app).peekNextStartedActivity() != null);
        // peek waits without consuming; get then takes the prompt off the queue, so the later peek
        // sees only the installer.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateService.UpdateAppDialog.class.getName(), prompt.getComponent().getClassName());
        UpdateMeta meta = (UpdateMeta) prompt.getSerializableExtra("updateapp_info");
        assertEquals("1.1", meta.versionName);
        // A default of true makes a missing extra fail too, so this proves the service reported
        // that no APK of this version is stored yet.
        assertFalse(prompt.getBooleanExtra("apk_exist", true));

        UpdateService.UpdateAppDialog dialog = Robolectric.buildActivity(UpdateService.UpdateAppDialog.class, prompt).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's queued work, which finishes the dialog activity, writes the
        // update time and queues the download, before the checks read the results.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        // Any positive updateTime passes; the test only checks that the confirm click wrote one.
        assertTrue(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getLong("updateTime", 0) > 0);

        // Runs the download command that the confirm click queued, in the same instance that made
        // the check.
        runService();
        waitForThenIdle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer receives a content URI rather than a file URI.
        assertEquals("content", installer.getData().getScheme());
        assertTrue(UpdateService.apkExists(app.getPackageName(), "2"));
        // The saved file must hold exactly the bytes that StubServer served for version 2.
        assertEquals("APK of version 2", new String(Files.readAllBytes(UpdateService.apkFile(app.getPackageName(), "2").toPath()), "UTF-8"));
        // instance is set by then, because the service was created for the check, and once the
        // installer is started no download is left running.
        assertFalse(UpdateService.instance.isDownloading());
    }

    @Test
    public void onWifiTheHomeScreensCheckDownloadsQuietlyAndNotifies() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity shadow reports a connected Wi-Fi network, which this automatic check
        // needs in order to download straight away.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // enter_way "automatic" marks the home-screen check, which, unlike the manual one, opens
        // no prompt activity.
        Intent check = new Intent(app, UpdateService.class).setAction("com.dravinex.updateapp.getinfo").putExtra("enter_way", "automatic");
        app.startService(check);
        runService();
        waitForThenIdle(() -> shadowOf(app).peekNextStartedService() != null);
        Intent download = shadowOf(app).peekNextStartedService();
        // With a default of true, only an explicit false passes, so this proves that the queued
        // download asks not to be shown.
        assertFalse(download.getBooleanExtra("download_visible", true));
        runService();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The end of the quiet download is seen as a notification with the service's id, and no
        // prompt or installer activity is started.
        waitForThenIdle(() -> shadowOf(nm).getNotification(UpdateService.NOTIFICATION_ID) != null);
        assertNotNull(shadowOf(nm).getNotification(UpdateService.NOTIFICATION_ID));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
