/*
 * Checks that achievement 4 stays locked at a record score of 8 and unlocks at 9. It also checks
 * that a repeated check does not unlock it twice, that the unlock is announced through an
 * AchievementNotice service started from the activity in front, and that its points go into
 * GrowthSystem.
 */
package com.dravinex.zqWeather.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dravinex.zqWeather.TestSettings;
import com.dravinex.zqWeather.activity.ShopActivity;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {

    @Test
    public void nineCitiesUnlockOnceWithTheirPoints() throws Exception {
        // Both singletons are dropped first, so unlock state and experience from earlier tests
        // don't count here.
        TestSettings.reset(GrowthSystem.class, AchievementManager.class);
        AchievementManager manager = AchievementManager.getInstance();
        // screens left resumed by earlier tests
        AchievementManager.listeners.clear();
        // the screen in front shows the notices
        ShopActivity screen = Robolectric.setupActivity(ShopActivity.class);

        manager.setRecordScore(8);
        manager.checkAchievement4();
        assertFalse(manager.isUnlocked(4));

        manager.setRecordScore(9);
        manager.checkAchievement4();
        manager.checkAchievement4();
        // Runs whatever the unlock posted to the main looper before the started services and
        // growth data are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.isUnlocked(4));
        List<Integer> shown = new ArrayList<Integer>();
        Intent started;
        // Drains every service the screen started and keeps only the AchievementNotice ids. The
        // list [4] then proves that the second checkAchievement4 call added no notice.
        while ((started = shadowOf(screen).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(AchievementNotice.class.getName())) {
                shown.add(started.getIntExtra("id", -1));
            }
        }
        assertEquals(Arrays.asList(4), shown);
        // 30 points: level 0 costs 15, so level 1 with 15 left
        assertEquals(1, GrowthSystem.getInstance().getLevel());
        assertEquals(15, GrowthSystem.getInstance().getExperience());
    }
}
