/*
 * Saves one city through a first AppSettings, restarts the settings, then opens MainActivity. It
 * checks that the pager holds exactly that city's page, that the page is selected and that it
 * shows the city's name.
 */
package com.dravinex.zqWeather.activity;

import static com.dravinex.zqWeather.TestSettings.restart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.WeatherData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithOneSavedCityAndShowsItsPage() throws Exception {
        WeatherData city = WeatherData.getInstance(App.getAppContext(), 104);
        // The second restart() builds AppSettings afresh on the same preferences, so the city must
        // come back from what was saved, not from the in-memory list.
        restart().addCity(city);
        restart();
        // The page's background animations repeat without end: frames run only when asked.
        ShadowChoreographer.setPaused(true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the main-thread work queued during setup before the pager and its page are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.weatherPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        TextView name = (TextView) activity.pageViews.get(0).findViewById(R.id.city_name);
        assertEquals(city.getRelCity(), name.getText().toString());
    }
}
