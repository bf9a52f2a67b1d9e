package com.dravinex.zqWeather.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuessActivityTest {

    @Test
    public void hintAfterTheFreeOneTakesFiftyTokens() {
        GuessActivity.initSeedIfFirstEnter();
        // A visit on an earlier day grants today's free hint.
        App.getInstance().getSharedPreferences("GuessPref", 0).edit()
                .putString("guess_open_time", "2000-1-1").commit();
        GuessActivity activity = Robolectric.setupActivity(GuessActivity.class);
        assertEquals(1, activity.hintCount);
        activity.tokenNum = 50;
        int balance = GrowthSystem.getInstance().getToken();

        activity.findViewById(R.id.guess_error_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.feedback_send).performClick();

        assertEquals(0, activity.tokenNum);
        assertEquals(balance - 50, GrowthSystem.getInstance().getToken());
        assertEquals(2, activity.hintCount);
        assertEquals("0", ((TextView) activity.findViewById(R.id.coin_num)).getText().toString());
        int revealed = 0;
        for (AnswerSlotHolder slot : activity.answerSlots) {
            if (slot.viewTag != -1) revealed++;
        }
        assertEquals(2, revealed);
    }
}
