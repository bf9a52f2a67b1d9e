/*
 * Exercises the growth screens under Robolectric, with GrowthSystem and AchievementManager reset
 * before each test. The flower test drives the flower's state only by firing its scheduled alarm
 * through fireFlowerAlarm: from -1 to 0 (shown) to 1. A tap then harvests the flower into its
 * item's level and a long press opens WorkModeActivity, each unlocking an achievement. The shop
 * test spends tokens and then calls restart again to check what survives. The storage test seeds
 * items and points directly, then checks the list's order and its link to the shop.
 */
package com.dravinex.zqWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravinex.zqUtil.view.HorizontalListView;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.TestSettings;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.growUp.FlowerItem;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The flower pet on the home screen, the shop and the storage, as the user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class GrowthScreensTest {

    /** Singletons as after a restart of the app. */
    @Before
    public void restart() throws Exception {
        // The shop test calls this again in the middle of the test, so values read afterwards come
        // from what was persisted, not from the old singletons.
        TestSettings.reset(GrowthSystem.class, AchievementManager.class);
        TestSettings.restart();
    }

    /** Lets time pass to the flower's alarm and delivers it. */
    private static void fireFlowerAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE));
        // Takes the earliest scheduled alarm; with none scheduled this is null and the next line
        // fails.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Advances the main looper by exactly the time left, triggerAtTime minus elapsedRealtime;
        // for example, an alarm at 5000 with the clock at 2000 idles 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(alarm.triggerAtTime - SystemClock.elapsedRealtime()));
        try {
            // The shadow alarm manager does not fire alarms itself, so the pending intent is sent
            // by hand; any failure is rethrown as an AssertionError so the test fails.
            alarm.operation.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Idles so the work queued by the delivered alarm runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFlowerGrowsByItsAlarmIsHarvestedByATapAndALongPressOpensWorkMode() throws Exception {
        AppSettings.getInstance().addCity(WeatherData.getInstance(App.getAppContext(), 104));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        GrowthSystem growth = GrowthSystem.getInstance();
        View flower = main.findViewById(R.id.layout_fado_sakura);
        // -1 means no flower yet, which is why the image is hidden at first.
        assertEquals(-1, growth.getFlowerState());
        assertFalse(main.flowerImage.isShown());

        fireFlowerAlarm();
        assertEquals(0, growth.getFlowerState());
        assertTrue(main.flowerImage.isShown());
        fireFlowerAlarm();
        assertEquals(1, growth.getFlowerState());

        FlowerItem item = growth.getItems().get(growth.getFlowerType());
        // Level before harvesting; the tap must raise it by exactly one and reset the state to -1.
        int stock = item.level;
        flower.performClick();
        // One second of idling lets the harvest's posted work finish before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(stock + 1, item.level);
        assertEquals(-1, growth.getFlowerState());
        assertTrue(AchievementManager.getInstance().isUnlocked(0));

        flower.performLongClick();
        assertEquals(WorkModeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AchievementManager.getInstance().isUnlocked(18));
        // Pauses the controller so the activity does not stay resumed after the test.
        controller.pause();
    }

    private static void buy(ShopActivity shop, int index) {
        ((ListView) shop.findViewById(R.id.goodsList)).performItemClick(null, index, index);
        // Each purchase waits on a confirmation dialog; the OK button completes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_flower_message_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theShopSellsAFlowerOnlyForEnoughTokens() throws Exception {
        GrowthSystem growth = GrowthSystem.getInstance();
        growth.addToken(60);
        ShopActivity shop = Robolectric.setupActivity(ShopActivity.class);

        // 60 - 50 leaves 10 tokens, which the header must also show.
        buy(shop, 4); // 50 tokens
        assertTrue(growth.getItems().get(4).unlocked);
        assertEquals(10, growth.getToken());
        assertEquals("10", ((TextView) shop.findViewById(R.id.totalPoints)).getText().toString());

        // 200 exceeds the 10 left, so the flower stays locked and the balance is unchanged.
        buy(shop, 5); // 200 tokens
        assertFalse(growth.getItems().get(5).unlocked);
        assertEquals(10, growth.getToken());

        // After the restart, the unlock and the 10 tokens must still hold.
        restart();
        assertTrue(GrowthSystem.getInstance().getItems().get(4).unlocked);
        assertEquals(10, GrowthSystem.getInstance().getToken());
    }

    @Test
    public void theStorageListsTheShopAndTheUnlockedFlowers() throws Exception {
        GrowthSystem growth = GrowthSystem.getInstance();
        growth.unlockItem(6);
        growth.addItemLevel(6, 3);
        // The flower points become their own entry in the storage list.
        growth.addFlowerPoints(7);
        ActivityController<StorageActivity> controller = Robolectric.buildActivity(StorageActivity.class).setup();
        try {
            HorizontalListView list = (HorizontalListView) controller.get().findViewById(R.id.storage_listview);
            // the shop, the four first flowers, the bought one and the flower points, most first
            assertEquals(7, list.getAdapter().getCount());
            // Position 0 holds the entry with index 18, which the click below shows opens the
            // shop; the bought flower, index 6, follows it.
            assertEquals(18, controller.get().items.get(0).index);
            assertEquals(6, controller.get().items.get(1).index);
            assertEquals("3", ((TextView) list.getChildAt(2).findViewById(R.id.storage_grid_count)).getText().toString());

            list.getOnItemClickListener().onItemClick(list, list.getChildAt(0), 0, 0);
            assertEquals(ShopActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Paused in finally so the activity is left paused even when an assertion fails.
            controller.pause();
        }
    }
}
