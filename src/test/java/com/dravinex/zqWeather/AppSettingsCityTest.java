/*
 * Checks that AppSettings' city list survives restart(), that deleting a city also drops its
 * stored weather, and that stored names the database lacks are skipped when the settings load.
 */
package com.dravinex.zqWeather;

import static com.dravinex.zqWeather.TestSettings.restart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravinex.zqUtil.database.WeatherDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsCityTest {

    @Test
    public void addedCityIsKeptOverARestartAndRemovedCityIsGone() throws Exception {
        AppSettings settings = restart();
        settings.addCity(WeatherData.getInstance(App.getAppContext(), 104));
        // Adding a city makes it the current one.
        assertEquals(104, settings.getCityId());

        settings = restart();
        assertEquals(0, settings.indexOfCity(104));
        assertEquals("上海", settings.getCurrentWeatherData().city);

        settings.deleteCity(104);
        assertEquals(-1, settings.indexOfCity(104));
        // deleteCity also removes the city's saved weather.
        assertNull(WeatherDb.queryWeatherByCityId(App.getAppContext(), 104));
        assertEquals(0, restart().cityList.size());
    }

    @Test
    public void aStoredCityNameTheDatabaseLacksIsSkippedAtStart() throws Exception {
        // The stored list is names separated by '|'; commit writes it before restart reads it, and
        // Nowhere matches no city.
        App.getAppContext().getSharedPreferences("Config", 0).edit().putString("cityList", "上海|Nowhere|").commit();
        AppSettings settings = restart();
        assertEquals(1, settings.cityList.size());
        assertEquals(104, settings.cityList.get(0).cityId);
    }
}
