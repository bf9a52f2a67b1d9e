package com.dravinex.zqWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravinex.zqUtil.database.WeatherDb;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsCityTest {

    /** A new AppSettings, as after a restart of the app. */
    private static AppSettings restart() throws Exception {
        Constructor<AppSettings> c = AppSettings.class.getDeclaredConstructor();
        c.setAccessible(true);
        AppSettings settings = c.newInstance();
        Field f = AppSettings.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, settings);
        return settings;
    }

    @Test
    public void addedCityIsKeptOverARestartAndRemovedCityIsGone() throws Exception {
        AppSettings settings = restart();
        settings.addCity(WeatherData.getInstance(App.getAppContext(), 104));
        assertEquals(104, settings.getCityId());

        settings = restart();
        assertEquals(0, settings.indexOfCity(104));
        assertEquals("上海", settings.getCurrentWeatherData().city);

        settings.deleteCity(104);
        assertEquals(-1, settings.indexOfCity(104));
        assertNull(WeatherDb.queryWeatherByCityId(App.getAppContext(), 104));
        assertEquals(0, restart().cityList.size());
    }
}
