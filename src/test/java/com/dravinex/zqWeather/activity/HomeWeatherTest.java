/*
 * Sets up each test the same way: StubServer is started, AppSettings is recreated with two saved
 * cities, MainActivity is opened, and the test waits until both first fetches are broadcast as
 * successful. The tests then read the stored weather through WeatherDb and AppSettings and the
 * shown weather through main.pageViews. They cover a full fetch, a failed fetch, a change of
 * weather source and a pull-to-refresh gesture. Every outcome is observed through the updateResult
 * broadcasts collected in results. The After step waits until UpdateManager has nothing pending,
 * so no fetch runs on into the next test.
 */
package com.dravinex.zqWeather.activity;

import static com.dravinex.zqWeather.TestSettings.restart;
import static com.dravinex.zqWeather.TestSettings.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dravinex.server.StubServer;
import com.dravinex.zqUtil.database.WeatherDb;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.WeatherData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The home screen's weather: fetched from the (stand-in) servers, stored, shown, refreshed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeWeatherTest {
    /** Each updateResult broadcast as "type/cityId/result". */
    private final List<String> results = new ArrayList<>();
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Frames come only as time passes, so endless animations don't hold up the run.
        ShadowChoreographer.setPaused(true);
        StubServer.start();
        // A new install: AppSettings made afresh on this test's preferences.
        restart();
        App.getAppContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra becomes -1, so a broadcast without a field shows -1 in that
                // slot; the result is read under the key "relult" as it stands. For example, type
                // 2, city 101 and result 0 are recorded as "2/101/0".
                results.add(intent.getIntExtra("type", -1) + "/" + intent.getIntExtra("cityId", -1) + "/" + intent.getIntExtra("relult", -1));
            }
        }, new IntentFilter("com.dravinex.zqWeather.updateResult"), Context.RECEIVER_EXPORTED);
        // Two saved cities, the current one (上海) last; the full view.
        AppSettings.getInstance().setLiteMode(false);
        // The order of adding fixes the pages: city 101 is page 0 and 104 is page 1, the current
        // page whose city the pull test expects to be queued.
        AppSettings.getInstance().addCity(WeatherData.getInstance(App.getAppContext(), 101));
        AppSettings.getInstance().addCity(WeatherData.getInstance(App.getAppContext(), 104));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both "2/101/0" and "2/104/0" must arrive before any test starts, so no assertion reads
        // weather before it is stored.
        waitFor(() -> results.contains("2/101/0") && results.contains("2/104/0"));
    }

    @After
    public void stop() throws Exception {
        // Draining the update queue keeps an update started by a test from running into the next
        // test's fresh settings.
        waitFor(() -> !UpdateManager.getInstance().hasPendingUpdates());
    }

    /**
     * Reads the text of the view with this id on page `page` of main.pageViews; an id missing from
     * that page ends in a NullPointerException at getText.
     */
    private String text(int page, int id) {
        return ((TextView) main.pageViews.get(page).findViewById(id)).getText().toString();
    }

    /**
     * Finds the item layout by its resource name through getIdentifier, then the TextView inside
     * it. This tells apart repeated layouts such as item_living9 or item_forecast1, whose inner
     * ids are the same.
     */
    private String text(int page, String item, int id) {
        View parent = main.pageViews.get(page).findViewById(main.getResources().getIdentifier(item, "id", main.getPackageName()));
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void bothCitiesAreFetchedStoredAndShown() {
        assertEquals("18", WeatherDb.queryWeatherByCityId(App.getAppContext(), 101).weathers.tempNow);
        assertEquals("Umbrella：Take one", WeatherDb.queryWeatherByCityId(App.getAppContext(), 101).living.umbrella);
        assertEquals("21", AppSettings.getInstance().getWeatherDataById(104).weathers.tempNow);

        assertEquals("北京", text(0, R.id.city_name));
        assertEquals("18", text(0, R.id.current_temp));
        assertEquals("22", text(0, R.id.temp_max));
        assertEquals("15~22° light rain", text(0, R.id.weather_text));
        assertEquals("Feels like 16°", text(0, R.id.feel_temp));
        assertEquals("82", text(0, R.id.aqiData));
        // The warning text is compared with entry 4 of the warning_type array, not a literal, so
        // the check follows the resource.
        assertEquals(main.getResources().getStringArray(R.array.warning_type)[4], text(0, R.id.weatherWarningData));
        assertEquals("Take one", text(0, "item_living9", R.id.main_item_imply));
        // the full view, and the lite view's air line
        assertEquals(View.VISIBLE, main.pageViews.get(0).findViewById(R.id.view_full).getVisibility());
        assertEquals("AQI 82 Good", text(0, R.id.txt_lite_aqi));
        assertEquals("21", text(1, R.id.current_temp));
        assertEquals("18~23° overcast", text(1, R.id.weather_text));
        // the current page's 5-day strip and detail panel
        assertEquals(main.getString(R.string.today), ((TextView) main.forecastView.findViewById(R.id.forecast_1)).getText().toString());
        assertEquals(main.getString(R.string.today), text(1, "item_forecast1", R.id.fd_week));
        // The hourly strip's time depends on the clock, so only its HH:00 shape is checked.
        assertTrue(text(1, "item_six1", R.id.six_time).matches("\\d\\d:00"));
    }

    @Test
    public void aFailedFetchKeepsTheOldWeatherAndReportsResult1() throws Exception {
        // With the server stopped, the next fetch cannot succeed.
        StubServer.stop();
        results.clear();
        // Moving 101's updateDate back 6 * 60 * 1000 ms, six minutes, lets startUpdate fetch it
        // again; the expected broadcast "1/101/1" carries the failure.
        AppSettings.getInstance().getWeatherDataById(101).updateDate -= 6 * 60 * 1000;
        UpdateManager.getInstance().startUpdate();
        waitFor(() -> results.contains("1/101/1"));

        // The failure shows only as a toast: the in-memory copy, the database row and the page all
        // keep the 18 from the earlier fetch.
        assertEquals("Could not update the weather of 北京", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("18", AppSettings.getInstance().getWeatherDataById(101).weathers.tempNow);
        assertEquals("18", WeatherDb.queryWeatherByCityId(App.getAppContext(), 101).weathers.tempNow);
        assertEquals("18", text(0, R.id.current_temp));
    }

    @Test
    public void switchingTheSourceRefetchesFromTheOtherServer() throws Exception {
        main.findViewById(R.id.src_accu).performClick();
        assertEquals(1, AppSettings.getInstance().getWeatherSource());
        // The wait on hasData for both cities holds the assertions until the refetch from the
        // other server has stored them.
        waitFor(() -> AppSettings.getInstance().getWeatherDataById(101).hasData && AppSettings.getInstance().getWeatherDataById(104).hasData);

        // The request log of StubServer shows the first city's query sent to the AccuWeatherInfo
        // endpoint of the second host.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("weather-b.example/AccuWeatherInfo.aspx?city=%E5%8C%97%E4%BA%AC")));
        assertEquals("17", text(0, R.id.current_temp));
        assertEquals("06", WeatherDb.queryWeatherByCityId(App.getAppContext(), 104).weathers.weatherIcon);
    }

    @Test
    public void pullingThePageDownStartsAnUpdate() throws Exception {
        results.clear();
        // The pull view of the current page, which is city 104's page.
        View pull = main.pageViews.get(main.currentPage).findViewById(R.id.pull_refresh);
        long t = SystemClock.uptimeMillis();
        // Touch events are built by hand: a drag down the middle from y 100 to y 700 in 13 moves
        // of 50, over 800 ms of event time.
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int y = 100; y <= 700; y += 50) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, 700, 0));
        // The update is queued as soon as the finger lifts, before it completes, and its result
        // later arrives as "1/104/0".
        assertTrue(UpdateManager.getInstance().isInQueue(104));
        waitFor(() -> results.contains("1/104/0"));
    }
}
