// Stands in for the app's horoscope server: today's horoscope of a sign (Constellation.aspx), from data/horoscope.txt.
package com.dravinex.server;

import com.dravinex.server.StubServer.Request;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.Random;

final class HoroscopeServer {

    static void register() {
        StubServer.add("weather-a.example/Constellation.aspx", HoroscopeServer::horoscope);
    }

    /** The sign's day as a one-element JSON array; scores and picks follow from the sign and the date (UTC+8). */
    static String horoscope(Request r) throws Exception {
        Map<String, Map<String, String>> all = StubServer.sections("horoscope.txt");
        Map<String, String> sign = all.get(r.param("id", ""));
        if (sign == null) return "[]";
        Random day = new Random(LocalDate.now(ZoneOffset.ofHours(8)).toEpochDay() * 13 + Integer.parseInt(r.param("id", "")));
        int whole = 40 + day.nextInt(60);
        String[] texts = WeatherServer.fields(all.get("texts").get("texts"));
        return String.format("[{\"whole\":\"%d\",\"love\":%d,\"work\":%d,\"money\":%d,\"health\":%d,\"luckyColor\":\"%s\","
                        + "\"luckyNumbers\":%d,\"match\":\"%s\",\"content\":\"%s\"}]",
                whole, 1 + day.nextInt(5), 1 + day.nextInt(5), 1 + day.nextInt(5), 1 + day.nextInt(5),
                pick(sign.get("colors"), day), 1 + day.nextInt(9), pick(sign.get("match"), day),
                sign.get("name") + ": " + texts[whole >= 80 ? 0 : whole >= 60 ? 1 : 2]);
    }

    private static String pick(String list, Random day) {
        String[] items = WeatherServer.fields(list);
        return items[day.nextInt(items.length)];
    }
}
