/*
 * Sets up a home screen with one city whose weather is set by hand and no server, then opens the
 * page's share menu. Sharing by SMS must start an ACTION_SENDTO intent whose body holds the city,
 * weather, temperature and wind. Sharing to Weibo with a saved access token goes through
 * ShareEditActivity, whose send button refuses text over a length limit and posts into g.posts.
 * GrowthSystem is reset and g.posts cleared in Before because both keep state from one test to the
 * next.
 */
package com.dravinex.zqWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.dravinex.server.StubServer;
import com.dravinex.zqUtil.misc.AnimationHelper;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.TestSettings;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.growUp.WeiboUserStore;
import com.sina.weibo.sdk.api.share.g;
import com.sina.weibo.sdk.api.share.j;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing the current city's weather from its page's share button. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private MainActivity main;

    @Before
    public void homeWithOneCity() throws Exception {
        TestSettings.restart();
        TestSettings.reset(GrowthSystem.class);
        g.posts.clear();
        // No weather server: the page keeps the weather set here.
        StubServer.stop();
        // External storage is marked mounted so the share screenshot can be written under
        // shareDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Android's clock (DateUtils, Time) starts at 1970 under Robolectric; the app's own reads the real one.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        WeatherData city = WeatherData.getInstance(App.getAppContext(), 104);
        // hasData with a hand-built WeatherXml lets the page show this weather without a fetch;
        // weather1, tempNow and winNow are what the SMS body is checked for.
        city.hasData = true;
        city.weathers = new WeatherData.WeatherXml();
        city.weathers.weather1 = "sunny";
        city.weathers.tdtime = "2024-6-1";
        city.weathers.tempNow = "21";
        city.weathers.winNow = "north wind 3";
        AppSettings.getInstance().addCity(city);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the page's share button and waits for its slide to end. */
    private Dialog openShareMenu() {
        main.pageViews.get(main.currentPage).findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void shareMenuSendsTheCitysWeatherBySms() {
        Dialog menu = openShareMenu();
        assertTrue(menu.isShowing());
        // Opening the menu writes zhiqu_share.jpg into shareDir, with #Package# replaced by the
        // package name.
        assertTrue(new File(AnimationHelper.shareDir.replace("#Package#", main.getPackageName()), "zhiqu_share.jpg").isFile());

        menu.findViewById(R.id.detail_share_sms).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        String text = sms.getStringExtra("sms_body");
        // Each part is checked on its own, with the whole body as the failure message, so the
        // body's wording and order stay free.
        for (String part : new String[] { main.weatherList.get(0).getRelCity(), "sunny", "21", "north wind 3" }) {
            assertTrue(text, text.contains(part));
        }
    }

    /** From the menu's Weibo target, with a signed-in Weibo user, to the post editor. */
    private ActivityController<ShareEditActivity> openWeiboEditor() {
        // The long value passed below is one hour past the current time, 3600 * 1000 ms.
        com.sina.weibo.sdk.a.b token = new com.sina.weibo.sdk.a.b();
        token.a("42");
        token.b("token");
        token.a(System.currentTimeMillis() + 3600 * 1000L);
        WeiboUserStore.saveAccessToken(main, token);
        openShareMenu().findViewById(R.id.sign_flower_share_weibo).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // share_type 1 is what the Weibo target puts on the editor's intent.
        assertEquals(1, edit.getIntExtra("share_type", 0));
        return Robolectric.buildActivity(ShareEditActivity.class, edit).setup();
    }

    /**
     * Fills the edit box with asciiChars copies of "a" and presses send; as the calls below note,
     * two ASCII characters count as one unit.
     */
    private static void send(ShareEditActivity editor, int asciiChars) {
        ((EditText) editor.findViewById(R.id.shareContentEdit)).setText("a".repeat(asciiChars));
        editor.findViewById(R.id.sendButton).performClick();
    }

    @Test
    public void weiboPostOverTheCounterIsRefusedAndAShortOneGoesOutWithTheScreenshot() {
        ShareEditActivity editor = openWeiboEditor().get();

        // At 150 units the text is over the limit: the toast shows limit_count_check and nothing
        // is posted.
        send(editor, 300); // 150 units
        assertEquals(editor.getString(R.string.limit_count_check),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(0, g.posts.size());

        send(editor, 200); // 100 units
        assertEquals(1, g.posts.size());
        j post = g.posts.get(0);
        // post.c.a.g must begin with the 200 typed characters, and post.c.b.image must have the
        // width of the screenshot decoded back from shareDir.
        assertTrue(post.c.a.g.startsWith("a".repeat(200)));
        String shot = AnimationHelper.shareDir.replace("#Package#", main.getPackageName()) + "/zhiqu_share.jpg";
        assertEquals(BitmapFactory.decodeFile(shot).getWidth(), post.c.b.image.getWidth());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void sentShareAwardsTheDailyFlowerOnceADay() {
        // Two full shares in a row award the flower once: after the first the count is tokens +
        // 15, and the second leaves it there.
        int tokens = GrowthSystem.getInstance().getToken();
        for (int i = 0; i < 2; i++) {
            ActivityController<ShareEditActivity> editor = openWeiboEditor();
            send(editor.get(), 20);
            // Weibo answers through a new intent to the editor.
            editor.newIntent(shadowOf(editor.get()).getNextStartedActivity());
            assertEquals(tokens + 15, GrowthSystem.getInstance().getToken());
        }
    }
}
