/*
 * Checks the skin screen against StubServer: how it lists skins, downloads and installs one,
 * applies it, and uninstalls one. Setup reaches the screen the way a user does, from the settings
 * entry, and replays the intent that entry started. It then waits until the adapter holds three
 * rows, and every test works on those rows. Installed skins are faked as packages on Robolectric's
 * package manager, which switches a row from download to apply. WidgetBase's static widget cache
 * is emptied by reflection first, because widget ids restart in each test and a stale entry would
 * answer a fresh id.
 */
package com.dravinex.zqWeather.activity;

import static com.dravinex.zqWeather.TestSettings.restart;
import static com.dravinex.zqWeather.TestSettings.waitForThenIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravinex.server.StubServer;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.widget.WidgetBase;
import com.dravinex.zqWeather.widget.WidgetProvider4x2;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** Widget skins: the list from skin.aspx, download and install, apply, uninstall. */
@RunWith(RobolectricTestRunner.class)
public class SkinPlugTest {
    /**
     * The package of the server's first skin; the cached list, the apk's file name and the applied
     * package are all matched against it.
     */
    private static final String INK = "com.dravinex.zqWeather.skin.ink";
    private SkinPlugActivity skins;

    @Before
    public void openFromSettings() throws Exception {
        // Started before any screen is built, so the list request made by the skin screen below
        // has a server to answer it.
        StubServer.start();
        // the host numbers widgets from 1 again in each test, so no cached widget may outlive one
        Field widgets = WidgetBase.class.getDeclaredField("widgetInstances");
        widgets.setAccessible(true);
        ((android.util.SparseArray<?>) widgets.get(null)).clear();
        restart();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.page_settings_skin).performClick();
        // The started intent is replayed rather than building SkinPlugActivity directly, so the
        // settings entry itself is checked and any extras it adds reach the screen.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SkinPlugActivity.class.getName(), intent.getComponent().getClassName());
        skins = Robolectric.buildActivity(SkinPlugActivity.class, intent).setup().get();
        // Three rows: the built-in skin and the server's two others. The helper polls the count,
        // so the tests only begin once the list has arrived.
        waitForThenIdle(() -> skins.adapter.getCount() == 3);
    }

    /** The list row of a skin (the list's row 0 is the built-in skin). */
    private View row(int skin) {
        // getView with a null convertView inflates a new row on every call, so a row fetched after
        // a data change already shows that change; skin 0 is list position 1.
        ListView list = (ListView) skins.findViewById(R.id.skinplug_listview);
        return list.getAdapter().getView(skin + 1, null, list);
    }

    private void install(String packageName) {
        // Only the package name is filled in; the apply test shows this is enough for the row to
        // offer the installed skin.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(skins.getPackageManager()).installPackage(info);
    }

    @Test
    public void theListShowsTheServersSkins() {
        assertEquals("Ink wash", ((TextView) row(0).findViewById(R.id.skinItemName)).getText().toString());
        assertEquals("Candy", ((TextView) row(2).findViewById(R.id.skinItemName)).getText().toString());
        // Nothing is installed yet, so the middle server skin still offers its download button.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.skinItemDownload).getVisibility());
        // cached for the next visit
        assertTrue(App.getAppContext().getSharedPreferences("skin_info", Context.MODE_PRIVATE).getString("skin", "").contains(INK));
    }

    @Test
    public void aDownloadWritesTheApkAndStartsItsInstall() throws Exception {
        // The install intent is started only after the download ends, so the test waits for it
        // instead of reading it at once.
        row(0).findViewById(R.id.skinItemDownload).performClick();
        waitForThenIdle(() -> shadowOf(skins).peekNextStartedActivity() != null);
        Intent install = shadowOf(skins).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data is a file path; the apk is named after the skin's package.
        File apk = new File(install.getData().getPath());
        assertEquals(INK + ".apk", apk.getName());
        // The saved bytes equal the body the server sends for that package, so the download wrote
        // them unchanged.
        assertEquals("APK of the skin " + INK, new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals(-1, skins.skinItems.get(0).downloadProgress);
    }

    @Test
    public void applyingAnInstalledSkinRedrawsTheWidgetsAndItCantBeUninstalledWhileInUse() throws Exception {
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(skins));
        // A widget is placed before the skin is applied, so the apply has a widget to rebuild; its
        // id is the key read from the cache below.
        int widget = host.createWidget(WidgetProvider4x2.class, R.layout.widget_4x2);
        install(INK);
        // Refreshes the rows after the fake install so they are drawn against the new package
        // list.
        skins.adapter.notifyDataSetChanged();
        View apply = row(0).findViewById(R.id.skinItemInstalled);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        assertEquals(INK, AppSettings.getInstance().getUsePackage());
        assertEquals(0, AppSettings.getInstance().getWidgetPosition());
        assertEquals("Ink wash", AppSettings.getInstance().getSkinPlug());
        // the placed widget was rebuilt on the skin's package (this stand-in skin has no layouts to draw)
        Field widgets = WidgetBase.class.getDeclaredField("widgetInstances");
        widgets.setAccessible(true);
        assertEquals(INK, ((WidgetBase) ((android.util.SparseArray<?>) widgets.get(null)).get(widget)).getPackageName());

        // manage mode: uninstalling the skin in use is refused, another one is handed to the system
        skins.findViewById(R.id.common_layout_banner).performClick();
        // Row 0 holds the skin just applied, so the uninstall is refused with a toast and no
        // intent is started.
        row(0).findViewById(R.id.skinItemPrice).performClick();
        assertEquals(skins.getString(R.string.skin_current_inuse), ShadowToast.getTextOfLatestToast());
        // A second skin is installed so its row can offer an uninstall; its package is the one the
        // delete intent must carry.
        install("com.dravinex.zqWeather.skin.glass");
        row(1).findViewById(R.id.skinItemPrice).performClick();
        // Only the ACTION_DELETE intent with its package: URI is checked; the system screen it
        // would open does not run here.
        Intent uninstall = shadowOf(skins).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.dravinex.zqWeather.skin.glass", uninstall.getDataString());
    }
}
