/*
 * Headless tour of the app's first and second launch. main starts StubServer, runs Tour through
 * JUnitCore, prints failure traces and exits with 0 or 1. Tour drives each activity with
 * Robolectric controllers and reaches the next screen by taking the Intent the previous one
 * started. For each screen, show renders the decor view to a bitmap after idle time, prints the
 * visible texts and saves a numbered PNG under target.
 */
package com.dravinex.zqWeather;

import static com.dravinex.zqWeather.TestSettings.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dravinex.server.StubServer;
import com.dravinex.zqWeather.activity.GuideActivity;
import com.dravinex.zqWeather.activity.MainActivity;
import com.dravinex.zqWeather.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The app's start as a user sees it, under Robolectric: the launcher on a first run, the four
 * guide pages and the enter button, the home screen (a city picked from the popular grid, its weather,
 * the detail panel); then a second launch with the guide done. The stand-in server answers the app's URLs.
 * Prints each screen's visible texts and writes target/NN-name.png of each.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=com.dravinex.zqWeather.StartApp -Dexec.classpathScope=test
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        // The stand-in for the app's own servers (weather, warnings, ...).
        StubServer.start();
        // Tour runs under JUnitCore so that its RobolectricTestRunner sets up the Android
        // environment before the test method runs.
        Result result = new JUnitCore().run(Tour.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        // The exit status tells the calling shell whether the tour passed: 0 on success, 1 on any
        // failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes draw produce real pixels; the qualifiers fix a 360x640 dp xhdpi
     * screen, so every run lays out the same.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Tour {
        /**
         * Counts the pictures, giving target/01-welcome.png, 02-guide-page-1.png and so on.
         */
        private int shot;

        @Test
        public void tour() throws Exception {
            // Frames come only as time passes, so endless animations don't hold up the run.
            ShadowChoreographer.setPaused(true);
            // The framework's clock shows today's date too (the app's own code reads the real one).
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            // First run: the launcher, then the guide after 1 s.
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            show(welcome, "welcome");
            Intent next = waitForNext(welcome, 1100);

            ActivityController<GuideActivity> guideController = Robolectric.buildActivity(GuideActivity.class, next).setup();
            GuideActivity guide = guideController.get();
            ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
            // Each page is shown without smooth scrolling and then given a second of idle time
            // before its picture.
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                idle(1000);
                show(guide, "guide-page-" + (page + 1));
            }
            View enter = null;
            // The pager keeps several page views as children; the enter button taken is the one on
            // the page now shown.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View b = pager.getChildAt(i).findViewById(R.id.btn_enter_main);
                if (b.isShown()) {
                    enter = b;
                }
            }
            System.out.println("tap the enter button");
            enter.performClick();
            guideController.pause();
            next = waitForNext(guide, 0);

            ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
            // Five seconds of idle time let the home screen's scheduled start-up work run before
            // the picture.
            idle(5000);
            show(mainController.get(), "home");
            // No location here: pick a city from the popular grid, as a user would, and wait for its weather.
            GridView grid = (GridView) mainController.get().findViewById(R.id.grid_all_city);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View item = grid.getChildAt(i);
                // Matches the cell whose city text is 北京 and clicks it through performItemClick
                // with its position and id.
                if ("北京".contentEquals(((TextView) item.findViewById(R.id.city_item_tv_city_public)).getText())) {
                    System.out.println("tap 北京 in the popular grid");
                    grid.performItemClick(item, i, grid.getItemIdAtPosition(i));
                }
            }
            // Up to 100 rounds of 100 ms idle plus 50 ms real sleep, about 15 s at most, until the
            // current city has living data; the real sleep gives background threads time to work.
            for (int i = 0; i < 100 && !AppSettings.getInstance().getCurrentWeatherData().hasLiving; i++) {
                idle(100);
                Thread.sleep(50);
            }
            mainController.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle(2000);
            show(mainController.get(), "home-weather");
            System.out.println("tap the forecast bar");
            // A lone ACTION_UP at (10, 10) inside the panel, with down and event time 0, is
            // dispatched as the tap.
            MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0);
            mainController.get().findViewById(R.id.bottom_panel).dispatchTouchEvent(tap);
            show(mainController.get(), "home-detail");
            mainController.pause().stop();

            // Second run: the guide is done, so the launcher goes straight to the home screen.
            welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            show(welcome, "welcome-again");
            next = waitForNext(welcome, 1100);
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            idle(5000);
            show(main, "home-again");
        }

        private static Intent waitForNext(Activity from, long millis) {
            idle(millis);
            Intent next = shadowOf(from).getNextStartedActivity();
            // Throws NullPointerException when the activity started nothing, which fails the tour
            // at that step.
            System.out.println("-> " + next.getComponent().getShortClassName());
            return next;
        }

        private void show(Activity activity, String name) throws Exception {
            View decor = activity.getWindow().getDecorView();
            // A first frame lays out the screen and starts its animations; the picture is taken
            // once they ran.
            idle(100);
            // This first draw only lays out the window and starts its animations; its bitmap is
            // dropped.
            draw(decor);
            idle(1500);
            System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + ")");
            printTexts(decor);
            Bitmap bitmap = draw(decor);
            // %02d gives two-digit numbers: picture 3 named home becomes 03-home.png.
            File file = new File("target", String.format("%02d-%s.png", ++shot, name));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file.getPath());
        }

        /** Draws the window as at the current time (the view animations read that time). */
        private static Bitmap draw(View decor) throws Exception {
            // Reflection into View.mAttachInfo and its mDrawingTime sets the drawing time to
            // SystemClock.uptimeMillis(), so animations are drawn at the current time.
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(decor);
            Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            drawingTime.setLong(info, SystemClock.uptimeMillis());
            // The decor view must already be laid out: a width or height of 0 makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            return bitmap;
        }

        private static void printTexts(View view) {
            // A view that is not shown is skipped with its whole subtree, so hidden pages and
            // panels print nothing.
            if (!view.isShown()) {
                return;
            }
            // Depth-first: each non-empty TextView prints its text, then a ViewGroup's children
            // are visited in order.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("   " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
