/*
 * Checks how UpdateManager turns StubServer's weather and living-index answers into
 * WeatherData.WeatherXml and LivingXml, and how WeatherData derives values from them. Each test
 * runs against a server that serve starts and stop stops, so the fetch calls made through the
 * UpdateManager singleton reach it.
 */
package com.dravinex.zqWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravinex.server.StubServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answers of the weather servers (the stand-in), parsed by UpdateManager and read through WeatherData. */
@RunWith(RobolectricTestRunner.class)
public class WeatherParseTest {

    @Before
    public void serve() throws Exception {
        StubServer.start();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void dayAndNightFollowTheCitysClockAcrossMidnight() {
        // Sun up all day: wherever the city's hour falls, it is day there.
        for (String zone : new String[] { "-10", "+14" }) {
            WeatherData city = new WeatherData();
            city.weathers = new WeatherData.WeatherXml();
            city.weathers.timeZone = zone;
            // Offsets at both ends of the zone range put the city's hour on either side of the
            // JVM's midnight, so a window covering the whole day must give day in both.
            city.weathers.todaySun = "00:00|24:00";
            assertFalse(zone, city.isNight());
        }
    }

    @Test
    public void parseRulesOfTheWeatherAnswer() {
        WeatherData.WeatherXml xml = UpdateManager.getInstance().fetchDravinexWeather("北京", "北京", 101);
        // '|' in alarmtext becomes a new line; intime "yyyy-MM-dd HH:mm:ss" becomes y-m-d-h-m-s
        assertEquals("Secure loose objects outdoors\nKeep away from billboards and big trees\nTake care on the roads", xml.alarmtext);
        // The pattern allows only minutes 00 or 30 and seconds 00, so the parsed time must land on
        // a half hour.
        assertTrue(xml.intime, xml.intime.matches("\\d{4}-\\d\\d-\\d\\d-\\d\\d-[03]0-00"));
        // The server's day is Beijing's (+8), not the JVM's.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting today in GMT+08:00 keeps the expected tdtime right even when the JVM's zone
        // is already on another calendar day.
        day.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String today = day.format(new Date());
        assertEquals(today, xml.tdtime);
        assertEquals("05:48|19:42", xml.todaySun);

        WeatherData city = new WeatherData();
        city.weathers = xml;
        assertEquals(18, city.getCurTemp());
        assertEquals(22, city.getWeather(1).getMaxTemperature());
        assertEquals("16", city.getFeelTemp());
        // The warning date is today's yyyyMMdd with the two-digit hour 06 appended, read as one
        // long, so the value has the form yyyyMMdd06.
        assertEquals(Long.parseLong(today.replace("-", "") + "06"), city.getWarningDate());
        assertEquals(5, city.getWarningType()); // gale

        // a weather text is cut at its "/"
        assertEquals("overcast", UpdateManager.getInstance().fetchDravinexWeather("上海", "上海", 104).weatherNow);
        // a city the server doesn't know: no weather
        assertNull(UpdateManager.getInstance().fetchDravinexWeather("Nowhere", "", 9000));
    }

    @Test
    public void livingIndexesAreReadAndSummarised() {
        WeatherData.LivingXml living = UpdateManager.getInstance().fetchDravinexLiving("北京", "北京", 101);
        // getLivingSummary turns an index's value into a short label. The second fetch shows that
        // the same air index gives another label for another city.
        assertEquals("Take one", living.getLivingSummary(living.umbrella));
        assertEquals("Good", living.getLivingSummary(living.air));
        living = UpdateManager.getInstance().fetchDravinexLiving("西安", "陕西", 131);
        assertEquals("Poor", living.getLivingSummary(living.air));
    }
}
