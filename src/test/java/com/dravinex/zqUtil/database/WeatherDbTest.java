/*
 * Round trip through WeatherDb: a saved WeatherData comes back by city id and by city name, a
 * second save of the same city replaces the stored one, and after a delete nothing is found.
 */
package com.dravinex.zqUtil.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dravinex.zqWeather.WeatherData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherDbTest {

	@Test
	public void savedWeatherComesBackAndUpdatesReplaceIt() {
		Context context = RuntimeEnvironment.getApplication();
		WeatherData wd = WeatherData.getInstance(context, 104);
		wd.hasData = true;
		wd.updateDate = 1700000000000L;
		wd.weathers = new WeatherData.WeatherXml();
		wd.weathers.winNow = "NE 3";
		WeatherDb.saveWeather(context, wd);

		WeatherData back = WeatherDb.queryWeatherByCityId(context, 104);
		// The city name is never set here; it comes from WeatherData.getInstance for id 104.
		assertEquals("上海", back.city);
		assertTrue(back.hasData);
		assertEquals(1700000000000L, back.updateDate);
		assertEquals("NE 3", back.weathers.winNow);

		wd.weathers.winNow = "S 1";
		WeatherDb.saveWeather(context, wd);
		// The query by name shows the new wind, so the second save replaced the stored weather
		// instead of keeping the old one.
		assertEquals("S 1", WeatherDb.queryWeatherByCity(context, "上海").weathers.winNow);

		WeatherDb.deleteWeather(context, 104);
		assertNull(WeatherDb.queryWeatherByCityId(context, 104));
	}
}
