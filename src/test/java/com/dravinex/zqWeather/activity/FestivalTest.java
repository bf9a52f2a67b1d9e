/*
 * Runs the festival flow against StubServer with the main activity open. Setup pauses
 * Choreographer frames, mounts external storage with a fixed amount of free space, aligns
 * SystemClock with wall time and clears settings. It then adds city 101 and waits until the
 * startup fetch has stored at least one festival. The tests then cover the home-screen layer, the
 * list row, the page's shares and growth awards, and loading the cover picture with almost no free
 * space. Teardown waits for pending updates before stopping the server.
 */
package com.dravinex.zqWeather.activity;

import static com.dravinex.zqWeather.TestSettings.restart;
import static com.dravinex.zqWeather.TestSettings.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravinex.server.StubServer;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.Festival.FestivalModel;
import com.dravinex.zqWeather.Festival.Festivalhandler;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.growUp.WeiboUserStore;
import com.sina.weibo.sdk.api.share.g;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Festivals: fetched from the (stand-in) promotion server at the start, shown on the home screen's layer, listed, opened. */
@RunWith(RobolectricTestRunner.class)
public class FestivalTest {
    private ActivityController<MainActivity> home;

    @Before
    public void start() throws Exception {
        // With frames paused, animations advance only when a test drives them, which keeps
        // visibility checks deterministic.
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 100000 blocks with 50000 free and available give the picture cache room; the low-space
        // test later cuts this to one block.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // SystemClock is set to real time so festival start and end checks agree with
        // LocalDate.now() used in the assertions.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        StubServer.start();
        restart();
        AppSettings.getInstance().addCity(WeatherData.getInstance(App.getAppContext(), 101));
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Every test relies on the fetched festivals, so setup polls until the stored list is
        // non-empty.
        waitFor(() -> !Festivalhandler.loadAllFestivals(App.getAppContext()).isEmpty());
    }

    @After
    public void stop() throws Exception {
        // Teardown waits until the update manager has nothing pending, so no request is left
        // running against a stopped server.
        waitFor(() -> !UpdateManager.getInstance().hasPendingUpdates());
        StubServer.stop();
    }

    @Test
    public void runningFestivalShowsOnTheLayerAndInTheListAndOpensItsPage() throws Exception {
        // Of the stand-in's festivals only the running one for this version and region is kept: not the one that
        // has ended, nor one for a later version, nor one for another city.
        List<FestivalModel> stored = Festivalhandler.loadAllFestivals(App.getAppContext());
        // Exactly one festival survives the server's filtering, and its title identifies which
        // one.
        assertEquals(1, stored.size());
        assertEquals("Lantern riddles", stored.get(0).getTitle());

        // The home screen's next resume shows the layer with the festival's picture.
        home.pause().resume();
        // The layer appears only after work triggered by the resume has finished, so the test
        // polls for it rather than checking at once.
        waitFor(() -> home.get().festivalLayout.getVisibility() == View.VISIBLE);
        MainActivity main = home.get();
        assertEquals(View.VISIBLE, main.festivalLayout.getVisibility());
        ImageView picture = (ImageView) main.festivalLayout.findViewById(R.id.share_image);
        assertNotNull(picture.getDrawable());

        picture.performClick();
        // The page is started for a result; the receiveResult call below delivers the return to
        // the home screen the same way.
        Intent page = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SettingsFestivalActivity.class.getName(), page.getComponent().getClassName());
        FestivalModel model = page.getParcelableExtra("model");
        assertEquals("Lantern riddles", model.getTitle());
        // The intent the home screen sent is reused to build the page, so the page reads the same
        // parcelled model.
        SettingsFestivalActivity web = Robolectric.buildActivity(SettingsFestivalActivity.class, page).setup().get();
        assertEquals("http://activity.weather.example/tuiguang/page/lanterns.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.page_festival_webview)).getLastLoadedUrl());
        assertEquals("Lantern riddles", ((TextView) web.findViewById(R.id.page_title)).getText().toString());
        // Back home the layer is gone, and stays so: this festival has been seen.
        shadowOf(main).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, main.festivalLayout.getVisibility());
        home.pause().resume();
        // Idling a second lets any delayed work from the resume run before the layer is checked to
        // stay hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, main.festivalLayout.getVisibility());

        // The list, from settings: title and the end date's month/day.
        ListView list = (ListView) Robolectric.buildActivity(SettingsFestivalPlayActivity.class).setup().get()
                .findViewById(R.id.page_festival_play_list);
        assertEquals(1, list.getAdapter().getCount());
        // Passing null as the recycled view makes the adapter inflate a fresh row.
        View row = list.getAdapter().getView(0, null, list);
        // The festival ends 12 days from today; for an end date of 5 March the row's date text
        // must end with "03/05".
        LocalDate end = LocalDate.now().plusDays(12);
        assertEquals("Lantern riddles", ((TextView) row.findViewById(R.id.list_item_setting_festival_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.list_item_setting_festival_date)).getText().toString()
                .endsWith(String.format("%02d/%02d", end.getMonthValue(), end.getDayOfMonth())));
    }

    @Test
    public void pageSharesToWeiboQqAndWeChatAndPaysTheFestivalAwardOnce() throws Exception {
        String url = "http://activity.weather.example/tuiguang/page/lanterns.html";
        SettingsFestivalPlayActivity list = Robolectric.buildActivity(SettingsFestivalPlayActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.page_festival_play_list);
        // Clicking the first row starts the page, which is built from the list's started intent,
        // as the home screen's would be.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        SettingsFestivalActivity page = Robolectric.buildActivity(SettingsFestivalActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The object is stored through WeiboUserStore before any share, so the Weibo share below
        // finds it.
        com.sina.weibo.sdk.a.b token = new com.sina.weibo.sdk.a.b();
        token.a("42");
        token.b("token");
        token.a(System.currentTimeMillis() + 3600 * 1000L);
        WeiboUserStore.saveAccessToken(page, token);
        // The balance is taken before any share, so both award checks below are measured from this
        // one value.
        int tokens = GrowthSystem.getInstance().getToken();

        share(page, R.id.dialog_festival_weibo_share);
        assertTrue(g.posts.get(g.posts.size() - 1).c.a.g.contains(url));

        // QQ: not signed in yet, so the share follows the sign-in; a QQ share pays the daily flower.
        System.setProperty("qq.user", "1001,Tester");
        int shares = Tencent.shares.size();
        try {
            share(page, R.id.dialog_festival_qq_friend_share);
            // The QQ share is recorded only after the sign-in completes, so the test polls for a
            // new entry.
            waitFor(() -> Tencent.shares.size() > shares);
        } finally {
            System.clearProperty("qq.user");
        }
        assertEquals(url, Tencent.shares.get(Tencent.shares.size() - 1).getString("targetUrl"));
        // One QQ share adds 15 to the balance.
        assertEquals(tokens + 15, GrowthSystem.getInstance().getToken());

        // WeChat: a link with the festival's title; it pays the festival's award (2 x 5), once.
        for (int id : new int[] { R.id.dialog_festival_weixin_friend_share, R.id.dialog_festival_weixin_share }) {
            share(page, id);
            SendMessageToWX.Req sent = IWXAPI.sent.get(IWXAPI.sent.size() - 1);
            assertEquals("Lantern riddles", sent.message.title);
            assertEquals(url, ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
            // The balance is 15 from QQ plus 10 from the festival's award. Asserting it after each
            // target shows the second WeChat share adds nothing.
            assertEquals(tokens + 25, GrowthSystem.getInstance().getToken());
        }
    }

    @Test
    public void withLittleSpaceLeftAnEmptyPictureCacheStillLetsThePictureLoad() {
        // The picture cache lives under the app's external data folder and is emptied first, so
        // the load cannot be served from a cached file.
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/" + App.getAppContext().getPackageName() + "/ImgCach");
        cache.mkdirs();
        for (File file : cache.listFiles()) file.delete();
        // With a single free block, the load must still return a bitmap for the first stored
        // festival's cover.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 1, 1);
        assertNotNull(Festivalhandler.loadBitmap(Festivalhandler.loadAllFestivals(App.getAppContext()).get(0).getCoverImg()));
    }

    /**
     * Opens the page's share dialog and taps one target. It then idles 200 ms so the click's work
     * runs, and requires that the dialog has closed.
     */
    private static void share(SettingsFestivalActivity page, int target) {
        page.findViewById(R.id.page_festival_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(target).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(!dialog.isShowing());
    }
}
