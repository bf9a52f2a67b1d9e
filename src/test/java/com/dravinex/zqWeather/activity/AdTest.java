/*
 * Checks the app's ads against StubServer. This covers AdManager's ad list, the splash picture on
 * the home screen and its date window, ad taps that open AdWebActivity and AppPushActivity, and
 * WelcomeActivity going home when no splash ad comes. Each test starts from a restarted
 * AppSettings, a dropped AdManager and a destroyed ImageLoader, so no ad list or cached picture
 * carries over from another test. home is called more than once because the first start fetches
 * the ad list and later starts use it.
 */
package com.dravinex.zqWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravinex.server.StubServer;
import com.dravinex.zqWeather.AdManager;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.TestSettings;
import com.dravinex.zqWeather.WeatherData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The app's own ads from the stand-in's ad.aspx, the splash on the launcher and the app wall. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        // Android's clock (Time, DateUtils) starts at 1970 under Robolectric; the app's own reads the real one.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Frames come only as time passes, so endless animations don't hold up the run.
        ShadowChoreographer.setPaused(true);
        TestSettings.restart();
        TestSettings.reset(AdManager.class);
        // isInited guards destroy, so a run in which nothing has initialised the loader yet skips
        // it.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /** Lets time pass, as on a device, while the app's downloads run. */
    private static void pass(long millis) throws Exception {
        // Each 100 ms of looper time is paired with 50 ms of real sleep so the download threads
        // get real time too; pass(3000) takes about 1.5 s of wall time.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Starts the home screen with the given city and lets it fetch its ads and pictures. */
    private static MainActivity home(int cityId) throws Exception {
        // The city is added only when the list is empty, so repeated home calls in one test keep
        // the single city.
        if (AppSettings.getInstance().cityList.isEmpty()) {
            AppSettings.getInstance().addCity(WeatherData.getInstance(App.getAppContext(), cityId));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(3000);
        return main;
    }

    @Test
    public void splashPictureShowsInsideItsWindowAndNotAfter() throws Exception {
        home(104); // fetches the ad list
        home(104); // loads the splash picture
        String picture = AdManager.getInstance().getAd("A").getImgUrl();
        // Polls up to 50 times, which is 5 s of looper time, until the picture is in the disk
        // cache, so that the next home screen can show it.
        for (int i = 0; i < 50 && ImageLoader.getInstance().getDiskCache().get(picture) == null; i++) {
            pass(100);
        }
        assertEquals(View.VISIBLE, home(104).findViewById(R.id.splash_view).getVisibility());
        assertTrue(StubServer.requests().contains("ad.ads-host.example/img/splash-autumn.png"));

        // The splash ad runs 14 days.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 15 * 24 * 3600 * 1000L);
        // The shift is 15 * 24 * 3600 * 1000 = 1,296,000,000 ms, fifteen days, one day past the
        // window, so the splash must be hidden.
        assertEquals(View.GONE, home(104).findViewById(R.id.splash_view).getVisibility());
    }

    @Test
    public void adTapsOpenTheLandingPageAndTheAppWall() throws Exception {
        home(101);
        MainActivity main = home(101);
        // pageViews holds one page per saved city; page 0 is city 101, the only one.
        View page = main.pageViews.get(0);

        page.findViewById(R.id.tab_content_item_third).performClick();
        Intent landing = shadowOf(main).getNextStartedActivity();
        // The landing URL ends with the current city's name, percent-encoded as UTF-8 by
        // URLEncoder.
        String url = "http://ad.ads-host.example/landing/hotels.html?city=" + URLEncoder.encode("北京", "utf-8");
        assertEquals(url, landing.getStringExtra("url"));
        AdWebActivity web = Robolectric.buildActivity(AdWebActivity.class, landing).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        page.findViewById(R.id.tab_content_item_second).performClick();
        // The app wall is built from the intent the tap started and is then given a second to load
        // its list.
        AppPushActivity wall = Robolectric.buildActivity(AppPushActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        pass(1000);
        ListView list = (ListView) wall.findViewById(R.id.app_push_list_view);
        assertEquals(1 + 3, list.getAdapter().getCount()); // the banner strip and three apps
        // Position 0 is the banner strip, so position 3 is the third and last app.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("Flashlight", ((TextView) row.findViewById(R.id.app_list_title)).getText().toString());
        assertTrue(StubServer.requests().contains("ad.adserver.example/yingyong/adreport.aspx?action=visits&uname=" + App.deviceId));
    }

    @Test
    public void launcherGoesHomeWhenTheSplashSdkHasNoAd() throws Exception {
        home(110); // Shenzhen's splash is the GDT network's
        home(110);
        // The guideVersion is written before WelcomeActivity is built, so the launcher sees it
        // when it starts.
        App.getAppContext().getSharedPreferences("MyPref", 0).edit().putInt("guideVersion", 6).commit();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.splash_container).getVisibility());
        // Only 100 ms pass, so the launcher must move on to MainActivity without waiting for a
        // splash picture.
        pass(100);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
