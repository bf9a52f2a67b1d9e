/*
 * Helpers that WarningFestivalDialogTest also uses: save one city with given weather, restart the
 * app, open the home screen, tap a view and fetch the dialog it opened. The test checks the AQI
 * tag on the page and the level, advice, PM2.5 and detail link in the dialog, for two AQI values.
 */
package com.dravinex.zqWeather.dialog;

import static com.dravinex.zqWeather.TestSettings.restart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravinex.zqUtil.database.WeatherDb;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.activity.AdWebActivity;
import com.dravinex.zqWeather.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AqiDetailDialogTest {

    /** Shanghai's weather as an update leaves it (forecast from yesterday on). */
    static WeatherData.WeatherXml weather() {
        WeatherData.WeatherXml xml = new WeatherData.WeatherXml();
        xml.tdtime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - WeatherData.ONE_DAY_MS));
        xml.weather1 = "sunny";
        xml.temp1 = "15℃~22℃";
        return xml;
    }

    /** Saves the city with this weather, then starts the home screen as after a restart. */
    static MainActivity openHome(WeatherData.WeatherXml xml) throws Exception {
        WeatherData city = WeatherData.getInstance(App.getAppContext(), 104);
        city.weathers = xml;
        city.hasData = true;
        // The update time is now, as after an update that has just finished.
        city.updateDate = System.currentTimeMillis();
        // The city is added to the settings and its weather written to WeatherDb; the second
        // restart reloads both as a new launch would.
        restart().addCity(city);
        WeatherDb.saveWeather(App.getAppContext(), city);
        restart();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the screen posted while it was being set up, so the page shows the city's
        // data.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a view of the page as a user would and returns the dialog it opened. */
    static Dialog tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The most recent dialog shown; if the tap opened none, an earlier one would be returned.
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aqiTagShowsTheLevelTextsOfTheCitysAqi() throws Exception {
        String[] levels = App.getAppContext().getResources().getStringArray(R.array.aqi_level_text);
        String[] advice = App.getAppContext().getResources().getStringArray(R.array.aqi_summary);
        // 40 is the first of the six levels, 250 (201..300) the fifth.
        String[] aqi = { "40", "250" };
        // The index in both string arrays that each AQI value should select.
        int[] level = { 0, 4 };
        for (int i = 0; i < aqi.length; i++) {
            WeatherData.WeatherXml xml = weather();
            xml.AQIData = aqi[i];
            xml.PM2Dot5Data = "35";
            xml.rays = "58367";
            // A fresh home screen in each round, so the second value is not shown over the first
            // page.
            MainActivity activity = openHome(xml);
            assertEquals(aqi[i], ((TextView) activity.findViewById(R.id.aqiData)).getText().toString());

            Dialog dialog = tap(activity, R.id.warningParent);
            assertEquals(levels[level[i]], text(dialog, R.id.aqi_level));
            assertEquals(advice[level[i]], text(dialog, R.id.aqi_advice));
            assertEquals("35", text(dialog, R.id.pm25));

            dialog.findViewById(R.id.aqi_read_detail).performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(AdWebActivity.class.getName(), web.getComponent().getClassName());
            // The rays value becomes the id in the detail URL that the web screen is given.
            assertTrue(web.getStringExtra("url").contains("aqi.do?id=58367"));
        }
    }
}
