/*
 * Opens the home screen over saved cities with chosen weather texts, then checks which animated
 * layers and particles each page's scene builds. It reads the class names of the scene root's
 * children, and the particle lists inside each DropView by reflection. The choreographer is
 * paused, and play() steps the main looper 40 ms at a time. Before each draw it writes the frame
 * time into the decor view's attach info and draws into an off-screen canvas, so the endless
 * animations move only as the test lets time pass. Swipes use the pager's fake drag and taps go
 * through dispatchTouchEvent; both are followed by play() so the callbacks they start can run.
 * Singletons are reset before each test, and the screen is paused and stopped after it.
 */
package com.dravinex.zqWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravinex.server.StubServer;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.TestSettings;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.animation.DropView;
import com.dravinex.zqWeather.animation.MainAniView;
import com.dravinex.zqWeather.animation.RainView;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collection;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** The home screen's weather scenes, their particles, page swipes and taps on animated items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherSceneTest {
    /**
     * Kept so close() can pause and stop the same screen that start() built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * 720 by 1280 pixels is the 360 by 640 dp screen of the qualifiers at xhdpi (two pixels per
     * dp), so the whole decor view fits on the bitmap.
     */
    private Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));

    @Before
    public void reset() throws Exception {
        // Frames come only as time passes (endless animations).
        ShadowChoreographer.setPaused(true);
        // Cities, growth points and unlocked achievements would otherwise carry over from one test
        // into the next.
        TestSettings.reset(AppSettings.class, GrowthSystem.class, AchievementManager.class);
    }

    @After
    public void close() {
        // A resumed screen stays an achievement listener (destroy ends the process).
        controller.pause().stop();
        ShadowChoreographer.setPaused(false);
        // Only one test starts the server; stopping it here covers that test and is harmless for
        // the others.
        StubServer.stop();
    }

    /** Saved cities with the given weather texts (null: no weather), then the home screen; the last one is current. */
    private void start(Object... cities) throws Exception {
        TestSettings.restart();
        // Arguments come in pairs of city code and weather text, so i steps by two; an odd count
        // fails on cities[i + 1].
        for (int i = 0; i < cities.length; i += 2) {
            WeatherData city = WeatherData.getInstance(App.getAppContext(), (Integer) cities[i]);
            // A null text stands for a city with no weather, which leaves its page without data.
            city.hasData = cities[i + 1] != null;
            city.weathers = new WeatherData.WeatherXml();
            // Today's date, written without leading zeros, so the forecast is dated from today.
            city.weathers.tdtime = new SimpleDateFormat("yyyy-M-d").format(new Date());
            for (int day = 0; day < 7; day++) {
                // weather0 to weather6 are public fields set by name, so all seven days get the
                // same text, or null.
                WeatherData.WeatherXml.class.getField("weather" + day).set(city.weathers, cities[i + 1]);
            }
            AppSettings.getInstance().addCity(city);
        }
        // The second restart makes the home screen load the cities just saved, as on a new launch.
        TestSettings.restart();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The first frames draw the scene so its layers exist when the test inspects them.
        play(100);
    }

    /** Lets time pass, drawing the screen with the frame's time as the display would. */
    private void play(int ms) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // mAttachInfo and its mDrawingTime are private framework fields, reached by reflection;
        // the field's own type gives the attach-info class.
        Field info = View.class.getDeclaredField("mAttachInfo");
        info.setAccessible(true);
        Field time = info.getType().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        // A step is 40 ms, so play(100) gives three frames (at 0, 40 and 80) and play(3000) gives
        // 75.
        for (int t = 0; t < ms; t += 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            // Children are drawn with the attach info's drawing time; writing the advanced uptime
            // here before each draw lets time-driven animations see the clock move, as they would
            // on a real frame.
            time.setLong(info.get(decor), SystemClock.uptimeMillis());
            decor.draw(canvas);
        }
    }

    private String layers() {
        StringBuilder names = new StringBuilder();
        // The children are read in z order from back to front, so the string also checks how the
        // layers are stacked.
        ViewGroup root = activity.weatherAnimation.rootLayout;
        for (int i = 0; i < root.getChildCount(); i++) {
            names.append(root.getChildAt(i).getClass().getSimpleName()).append(' ');
        }
        // trim drops the trailing space; a root with no children gives an empty string.
        return names.toString().trim();
    }

    /** Particles alive in each drop layer of the scene. */
    private String particles() throws Exception {
        Field drops = DropView.class.getDeclaredField("drops");
        drops.setAccessible(true);
        StringBuilder counts = new StringBuilder();
        ViewGroup root = activity.weatherAnimation.rootLayout;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof DropView) {
                int n = 0;
                // Each DropView keeps its emitters in drops, and each emitter keeps a particle
                // collection; the sizes are summed per layer.
                for (Object emitter : (Collection<?>) drops.get(root.getChildAt(i))) {
                    Field p = emitter.getClass().getDeclaredField("particles");
                    p.setAccessible(true);
                    n += ((Collection<?>) p.get(emitter)).size();
                }
                // Only some or none is reported, so the result does not depend on how many
                // particles the frames happened to spawn.
                counts.append(n > 0 ? "some " : "none ");
            }
        }
        return counts.toString().trim();
    }

    private <T extends View> T layer(Class<T> type) {
        ViewGroup root = activity.weatherAnimation.rootLayout;
        for (int i = 0; i < root.getChildCount(); i++) {
            // An exact class match, unlike instanceof, so a subclass does not count; the first
            // match wins, and null comes back if there is none.
            if (root.getChildAt(i).getClass() == type) {
                return type.cast(root.getChildAt(i));
            }
        }
        return null;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now, and meta state is 0; a single pointer at (x, y) in
        // window coordinates.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(e);
        // The event goes back to the pool once the activity has handled it.
        e.recycle();
    }

    /** A finger's tap on the middle of a view. */
    private void tap(View v) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The middle of the view in the window: a view at (0, 200) sized 720 by 400 is tapped at
        // (360, 400).
        touch(MotionEvent.ACTION_DOWN, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
        touch(MotionEvent.ACTION_UP, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
        // 600 ms lets whatever the tap started play out before the next tap or check.
        play(600);
    }

    @Test
    public void eachPageShowsTheSceneOfItsWeatherAndSwipesBlendTheColour() throws Exception {
        // Fog is added last, so its page, index 1, is the one the screen opens on.
        start(104, "light snow", 101, "fog");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.weatherPager);
        assertEquals(1, pager.getCurrentItem());
        // ani_fog: the mood sprite with its drops, the fog band
        assertEquals("DropView MainAniView BaseAniView", layers());

        // Halfway back to the snow page the menu's colour lies between the two pages' colours.
        int fog = activity.weatherList.get(1).getWeatherBgColor(1);
        int snow = activity.weatherList.get(0).getWeatherBgColor(1);
        pager.beginFakeDrag();
        // 360 px is half the 720 px page width, so the colour is read with the pager halfway
        // between the two pages.
        pager.fakeDragBy(360);
        int blend = ((ColorDrawable) activity.slidingMenu.getBackground()).getColor();
        assertNotEquals(fog, blend);
        assertNotEquals(snow, blend);
        // 200 more pixels make 560 in all, past the halfway point, so the drag ends on the snow
        // page, as the later check confirms.
        pager.fakeDragBy(200);
        pager.endFakeDrag();
        // Three seconds let the pager settle and the snow scene replace the fog scene.
        play(3000);

        assertEquals(0, pager.getCurrentItem());
        // ani_snowy_small: the mood sprite and a cloud, each over its layer of snow
        assertEquals("DropView MainAniView DropView RainView", layers());
        assertEquals("some some", particles());
    }

    @Test
    public void aSwipeFromAPageWithoutWeatherFillsTheForecastStrip() throws Exception {
        // The city without weather is added last, so it is the current page and the rain page lies
        // at index 0.
        start(104, "rain", 113, null);
        // The updates (failing here) have ended: only the swipe refills the strip.
        TestSettings.waitFor(() -> !UpdateManager.getInstance().hasPendingUpdates());
        assertEquals(View.GONE, activity.forecastView.getVisibility());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.weatherPager);
        pager.beginFakeDrag();
        // 560 px is past half of the 720 px page, so the pager settles on page 0.
        pager.fakeDragBy(560);
        pager.endFakeDrag();
        play(3000);

        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.forecastView.getVisibility());
        // The first forecast cell reads the today string because start() dated the forecast from
        // today.
        assertEquals(activity.getString(R.string.today), ((TextView) activity.forecastView.findViewById(R.id.forecast_1)).getText().toString());
    }

    @Test
    public void aThunderShowerFromTheServerGetsTheThunderScene() throws Exception {
        // Started here because the city is given no weather, so an update must fetch it.
        StubServer.start();
        start(107, null);
        // hasData turns true only once the update has written the city's weather.
        TestSettings.waitFor(() -> activity.weatherList.get(0).hasData);
        // The scene is drawn again so the layers reflect the fetched weather rather than the empty
        // page.
        play(100);

        // 广州 under source 0: the stand-in's thundery rain
        assertEquals(WeatherData.RAINY_THUNDER, activity.weatherList.get(0).getRealType());
        // ani_rainy_thunder: the lightning, the mood sprite with its drops, a dark cloud over its rain
        assertEquals("BaseAniView DropView MainAniView DropView RainView", layers());
    }

    @Test
    public void tapsOnAnimatedItemsSetTheirFlagsForAchievement16() throws Exception {
        start(104, "rain");
        assertEquals("DropView MainAniView DropView RainView", layers());
        // The scene runs for 1.5 s before the taps so its animated items are in place.
        play(1500);
        AchievementManager achievements = activity.achievementManager;

        tap(layer(RainView.class));
        tap(layer(MainAniView.class));
        // Two flags alone leave achievement 16 locked.
        assertFalse(achievements.isUnlocked(16));
        // The mood flips to the next feeling; once the flip ends a second tap flips again.
        tap(layer(MainAniView.class));
        assertEquals(2, AppSettings.getInstance().getFeeling());

        // Pulling the page down to refresh is the third flag.
        touch(MotionEvent.ACTION_DOWN, 360, 700);
        for (int y = 720; y <= 1200; y += 40) {
            touch(MotionEvent.ACTION_MOVE, 360, y);
        }
        touch(MotionEvent.ACTION_UP, 360, 1200);
        // Lets the callbacks started by the pull run before the achievement is checked.
        play(100);
        assertTrue(achievements.isUnlocked(16));
    }
}
