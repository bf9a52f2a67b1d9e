/*
 * Checks under Robolectric that experience beyond the cost of level 0 raises the level, keeps the
 * excess, broadcasts a level-up intent and saves both numbers in shared preferences.
 */
package com.dravinex.zqWeather.growUp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.TestSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrowthSystemTest {

    @Test
    public void experiencePastTheLevelCostRaisesTheLevel() throws Exception {
        // The reset comes before getInstance so that the test works on a fresh GrowthSystem, whose
        // level and experience start at zero as the first assertion expects.
        TestSettings.reset(GrowthSystem.class);
        GrowthSystem growth = GrowthSystem.getInstance();

        // level 0 costs 15; exactly 15 is not enough
        growth.addExperience(15);
        assertEquals(0, growth.getLevel());
        // 15 + 5 = 20 passes the cost of 15, so the level becomes 1 and the 5 left over (20 − 15)
        // stays as experience.
        growth.addExperience(5);
        assertEquals(1, growth.getLevel());
        assertEquals(5, growth.getExperience());

        // Only the last broadcast is checked, since other broadcasts may already be in the
        // shadow's list.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.dravinex.zqWeather.levelUp", sent.get(sent.size() - 1).getAction());
        // experience and level are saved for the guest
        assertEquals(1, App.getAppContext().getSharedPreferences("75463452", Context.MODE_PRIVATE).getInt("b", 0));
        assertEquals(5, App.getAppContext().getSharedPreferences("75463452", Context.MODE_PRIVATE).getInt("a", 0));
    }
}
