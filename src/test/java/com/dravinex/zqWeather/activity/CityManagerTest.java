/*
 * Drives the home screen's side menu as a user would. It covers opening and closing the menu, the
 * add-city panel with search and the popular grid, and taps, drags and swipes on the city list. It
 * also covers auto-location and the mapping of old saved city ids. home saves cities into a fresh
 * AppSettings, restarts it so the screen sees only what was stored, and builds MainActivity; time
 * then moves only through TestSettings.idle, frame by frame. After each test, reset waits out
 * pending updates, clears the baidu.location property and the Config preferences, and restarts the
 * settings, so no cities carry over.
 */
package com.dravinex.zqWeather.activity;

import static com.dravinex.zqWeather.TestSettings.idle;
import static com.dravinex.zqWeather.TestSettings.restart;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dravinex.zqUtil.database.WeatherDb;
import com.dravinex.zqUtil.view.MainPullToRefresh;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.WeatherData;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cities in the side menu, from the home screen as a user works them. */
@RunWith(RobolectricTestRunner.class)
public class CityManagerTest {

    /** The home screen with these cities saved. */
    private static MainActivity home(int... cityIds) throws Exception {
        // The first restart gives an empty settings object to add to, and the second drops it so
        // the screen reads back only what addCity stored.
        AppSettings settings = restart();
        for (int id : cityIds) {
            settings.addCity(WeatherData.getInstance(App.getAppContext(), id));
        }
        restart();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    /** Lets the update thread work (it locates, then fails to reach the weather server) until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 100 ms of looper time and 100 ms of real sleep, about 10 s of each,
        // so the update thread has real time to run.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(100);
        }
    }

    private static void key(MainActivity activity, int code) {
        // Sends a full press, down then up, then a second of frames so the menu animation ends
        // before the assertions.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(1000);
    }

    /** The text of the toast just shown (the app's toasts carry their text in a view). */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static int[] ids() {
        return AppSettings.getInstance().getCityIds();
    }

    private static String pageName(MainActivity activity, int page) {
        return ((TextView) activity.pageViews.get(page).findViewById(R.id.city_name)).getText().toString();
    }

    /** Taps the add-city bar: the panel opens after the card-fly animation. */
    private static void openAddPanel(MainActivity activity) {
        activity.contentSnapshotView.performClick();
        idle(800);
    }

    private static void pickFromGrid(MainActivity activity, int index) {
        // getChildAt counts visible children, so index matches a grid position only while the grid
        // is scrolled to its top.
        activity.cityPickGrid.performItemClick(activity.cityPickGrid.getChildAt(index), index, 0);
    }

    /** A finger on a row of the city list: down at x, held, moved by (dx, dy) in steps, lifted. */
    private static void touch(MainActivity activity, int row, float x, long hold, float dx, float dy) {
        View item = activity.cityList.getChildAt(row);
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.cityList.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // An 800 ms hold is longer than Android's default long-press timeout of 500 ms, which
        // starts a drag; a hold of 0 gives a plain swipe.
        idle(hold);
        // The move is split into 10 steps one frame apart, each at i tenths of (dx, dy); for
        // example, dy = 200 gives steps of 20 px.
        for (int i = 1; i <= 10; i++) {
            idle(16);
            activity.cityList.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        activity.cityList.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(1500);
    }

    /** No update under way, no location setting and no saved city are left for the next test. */
    @After
    public void reset() throws Exception {
        // Updates still running could write cities or settings after the clear below, so they are
        // waited out first.
        waitFor(() -> !UpdateManager.getInstance().hasPendingUpdates());
        System.clearProperty("baidu.location");
        App.getAppContext().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().clear().commit();
        restart();
    }

    @Test
    public void menuOpensByButtonAndMenuKeyClosesOnBackAndShowsTheSlideGuideOnce() throws Exception {
        MainActivity activity = home(104);
        // Clicks the first page's view that has this id; the assertion shows that it opens the
        // menu.
        activity.pageViews.get(0).findViewById(2131624117).performClick();
        idle(500);
        assertTrue(activity.slidingMenu.isMenuShowing());

        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.slidingMenu.isMenuShowing());
        assertNotNull(activity.popupView);

        // The guide plays on the menu when it opens again; a tap dismisses it for good.
        key(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(activity.slidingMenu.isMenuShowing());
        assertTrue(AppSettings.getInstance().isBehindGuideSlideLeft());
        activity.popupView.performClick();
        idle(1000);
        // popupView becomes null once the guide is tapped away and stays null after the next
        // close, so the guide is not shown again.
        assertNull(activity.popupView);
        key(activity, KeyEvent.KEYCODE_BACK);
        assertNull(activity.popupView);
    }

    @Test
    public void searchFindsCitiesByPinyinAndNameAndTheTappedOneGetsItsPage() throws Exception {
        MainActivity activity = home(104);
        key(activity, KeyEvent.KEYCODE_MENU);
        openAddPanel(activity);
        assertEquals(View.VISIBLE, activity.cityPanel.getVisibility());

        activity.citySearchInput.setText("suz");
        // setText alone filters the grid, with no idle, and the pinyin prefix "suz" leaves one
        // match.
        assertEquals(1, activity.cityPickGrid.getCount());
        activity.citySearchInput.setText("杭州");
        idle(100);
        assertEquals(1, activity.cityPickGrid.getCount());
        pickFromGrid(activity, 0);
        idle(1000);

        // The picked city is appended after 104 and made current, so its page is at index 1.
        assertArrayEquals(new int[] {104, 122}, ids());
        assertEquals(122, AppSettings.getInstance().getCityId());
        assertEquals(2, activity.pageViews.size());
        assertEquals(1, activity.currentPage);
        assertEquals("杭州", pageName(activity, 1));
        assertEquals(View.GONE, activity.cityPanel.getVisibility());
        assertEquals("", activity.citySearchInput.getText().toString());
    }

    @Test
    public void popularGridAddsUpToNineCitiesAndRefusesDuplicatesAndMore() throws Exception {
        MainActivity activity = home(104);
        key(activity, KeyEvent.KEYCODE_MENU);
        openAddPanel(activity);
        // Picking the already saved city 104 is refused with a toast and the ids stay unchanged.
        pickFromGrid(activity, 2); // 上海, already there
        assertEquals(activity.getString(R.string.city_added_duplicate), toast());
        assertArrayEquals(new int[] {104}, ids());
        idle(100);

        // The grid: Auto locate, 北京, 上海, 广州, 深圳, 天津, 重庆, 成都, 杭州, 南京, ...
        for (int index : new int[] {1, 3, 4, 5, 6, 7, 8, 9}) {
            // Eight new picks on top of 104 make nine cities, and openAddPanel reopens the panel
            // after each pick; afterwards the panel is closed and the last toast is
            // maximum_city_limit.
            pickFromGrid(activity, index);
            idle(100);
            openAddPanel(activity);
        }
        assertEquals(9, ids().length);
        assertEquals(9, activity.pageViews.size());
        assertEquals(View.GONE, activity.cityPanel.getVisibility());
        assertEquals(activity.getString(R.string.maximum_city_limit), toast());
    }

    @Test
    public void tapSelectsDragReordersAndSwipeRemovesCitiesButNeverTheLast() throws Exception {
        MainActivity activity = home(104, 101, 107);
        key(activity, KeyEvent.KEYCODE_MENU);
        // Row 0 of the list is the menu header.
        activity.cityList.performItemClick(activity.cityList.getChildAt(2), 2, 0);
        idle(1000);
        // Row 2 is the second city, 101, so the tap makes it current and moves to its page, index
        // 1.
        assertEquals(101, AppSettings.getInstance().getCityId());
        assertEquals(1, activity.currentPage);

        // Long press on 上海 and drag it below 广州.
        touch(activity, 1, 100, 800, 0, 2 * activity.cityList.getChildAt(1).getHeight());
        // A drag of twice a row's height moves 104 from the top past 101 and 107 to the end, and
        // the current page follows 101 to index 0.
        assertArrayEquals(new int[] {101, 107, 104}, ids());
        assertEquals("北京", pageName(activity, 0));
        assertEquals("上海", pageName(activity, 2));
        assertEquals(0, activity.currentPage);

        // Swipe 广州 off to the right.
        touch(activity, 2, 20, 0, 250, 0);
        // Row 2 was 107; moving it 250 px to the right from x 20 with no hold swipes it away and
        // also deletes its WeatherDb row.
        assertArrayEquals(new int[] {101, 104}, ids());
        assertEquals(2, activity.pageViews.size());
        assertEquals("上海", pageName(activity, 1));
        assertNull(WeatherDb.queryWeatherByCityId(App.getAppContext(), 107));

        touch(activity, 1, 20, 0, 250, 0);
        touch(activity, 1, 20, 0, 250, 0);
        // Of the two swipes on row 1, the first removes 101 and the second is refused for 104, the
        // last city. That leaves a list count of 2, the header plus that city.
        assertArrayEquals(new int[] {104}, ids());
        assertEquals(1, activity.pageViews.size());
        assertEquals(2, activity.cityList.getCount());
        assertEquals(View.VISIBLE, activity.cityList.getChildAt(1).getVisibility());
    }

    @Test
    public void autoLocateFailsToTheAddPanelThenNamesThePageAfterTheNearestCity() throws Exception {
        MainActivity activity = home();
        String failed = activity.getString(R.string.location_failed);
        // With no saved city the app adds page id 1, fails to locate, and opens the menu with the
        // add panel while naming the page location_failed.
        waitFor(() -> activity.slidingMenu.isMenuShowing() && failed.equals(pageName(activity, 0)));
        assertArrayEquals(new int[] {1}, ids());
        assertEquals(failed, pageName(activity, 0));
        assertTrue(activity.slidingMenu.isMenuShowing());
        assertEquals(View.VISIBLE, activity.cityPanel.getVisibility());

        // Between Suzhou (31.30, 120.59) and Wuxi (31.49, 120.31), nearer Suzhou.
        System.setProperty("baidu.location", "31.32,120.55");
        key(activity, KeyEvent.KEYCODE_BACK);
        ((MainPullToRefresh) activity.pageViews.get(0).findViewById(R.id.pull_refresh)).triggerRefresh();
        // Closing the menu and pulling to refresh runs the update again, now with the
        // baidu.location coordinates set above, until the page is named after Suzhou.
        waitFor(() -> "苏州".equals(pageName(activity, 0)));
        assertEquals("苏州", pageName(activity, 0));
        // Back from the add-city panel to the list.
        activity.searchToggle.performClick();
        idle(1500);
        View row = activity.cityList.getChildAt(1);
        assertEquals("苏州", ((TextView) row.findViewById(R.id.city_item_text)).getText().toString());
    }

    @Test
    public void savedOldCityIdsAreMappedToTheNewOnes() throws Exception {
        // Old ids 2001 and 2003 are written straight into Config; the restart maps them to 101 and
        // 107 and saves the mapped list back.
        App.getAppContext().getSharedPreferences("Config", Context.MODE_PRIVATE).edit()
                .putString("cityList", "2001|2003|").putInt("cityId", 2003).commit();
        restart();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new int[] {101, 107}, ids());
        // The saved current city 2003 becomes 107, so the page shown is that of 广州.
        assertEquals("广州", pageName(activity, activity.currentPage));
        assertEquals("101|107|", App.getAppContext().getSharedPreferences("Config", Context.MODE_PRIVATE)
                .getString("cityList", null));
    }
}
