// Stands in for the app's weather servers: weather, six-hour forecast, living indexes and warnings, from data/weather.txt and data/accu.txt.
package com.dravinex.server;

import com.dravinex.server.StubServer.Request;

import static com.dravinex.server.StubServer.el;
import static com.dravinex.server.StubServer.table;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

final class WeatherServer {
    private static final String EMPTY = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<NewDataSet />\n";

    static void register() {
        StubServer.add("weather-a.example/SixWeather.aspx", r -> weather(r, "weather.txt", false));
        StubServer.add("weather-b.example/AccuWeatherInfo.aspx", r -> weather(r, "accu.txt", true));
        StubServer.add("weather-a.example/WeatherSuggest.aspx", WeatherServer::living);
        StubServer.add("weather.example/android/WeatherWarnInfo/WeatherWarnInfo.aspx", r -> warning(r, "weather.txt"));
        StubServer.add("alt.weather.example/WeatherWarnInfoAccu/WeatherWarnAccu.aspx", r -> warning(r, "accu.txt"));
    }

    /** The block of the asked city: by name, and by province too when the name is a duplicate. */
    static Map<String, String> city(Request r, String file) throws Exception {
        String name = r.param("city", ""), prov = r.param("prov", "");
        boolean duplicate = "1".equals(r.param("duplicate", "0"));
        for (Map.Entry<String, Map<String, String>> e : StubServer.sections(file).entrySet()) {
            String[] key = e.getKey().split(" ");
            if (key[0].equals(name) && (!duplicate || key[1].equals(prov))) {
                return e.getValue();
            }
        }
        return null;
    }

    static String[] fields(String line) {
        return line == null ? null : line.split("\\s*\\|\\s*");
    }

    static ZonedDateTime now(Map<String, String> c) {
        return ZonedDateTime.now(ZoneOffset.ofHours(Integer.parseInt(c.getOrDefault("zone", "+8").replace("+", ""))));
    }

    private static String weather(Request r, String file, boolean accu) throws Exception {
        Map<String, String> c = city(r, file);
        if (c == null) return EMPTY;
        ZonedDateTime now = now(c);
        StringBuilder t = new StringBuilder();
        String[] obs = fields(c.get("now"));
        el(t, "weatherNow", obs[0]);
        el(t, "tempNow", obs[1]);
        el(t, "feelTemp", obs[2] + "℃");
        el(t, "shidu", obs[3]);
        el(t, "winNow", obs[4]);
        el(t, "RelTime", now.format(DateTimeFormatter.ofPattern("HH:mm")));
        if (c.containsKey("code")) el(t, "rays", c.get("code"));
        if (accu) el(t, "weatherIcon", icon(obs[0]));
        String[] air = fields(c.get("air"));
        if (air != null) {
            el(t, "AQIData", air[0]);
            el(t, "PM2Dot5Data", air[1]);
            el(t, "PM10Data", air[2]);
        }
        String[] sun = fields(c.get("sun"));
        el(t, "todaySun", sun[0] + " | " + sun[1]);
        el(t, "tomorrowSun", sun[0] + " | " + sun[1]);
        el(t, "timeZone", c.getOrDefault("zone", "+8"));
        el(t, "tdtime", now.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
        el(t, "intime", now.withMinute(now.getMinute() < 30 ? 0 : 30).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:00")));
        for (int i = 0; i < 7; i++) {
            String[] day = fields(c.get("day" + i));
            el(t, "weather" + i, day[0]);
            el(t, "temp" + i, day[1] + "℃~" + day[2] + "℃");
            el(t, "wind" + i, day[3] + " " + day[4]);
            el(t, "windlevel" + i, day[4]);
            if (accu) el(t, "weathericon" + i, icon(day[0].split(" to ")[0]));
        }
        // Four six-hour spans from the next whole six hours, by day or night part of today's weather.
        String[] today = fields(c.get("day1"));
        String[] parts = today[0].split(" to ");
        int low = Integer.parseInt(today[1]), high = Integer.parseInt(today[2]);
        for (int i = 1; i <= 4; i++) {
            int start = (now.getHour() / 6 + i) * 6 % 24;
            boolean day = start == 6 || start == 12;
            String w = day ? parts[0] : parts[parts.length - 1];
            el(t, "timespan" + i, String.format("%02d:00-%02d:00", start, (start + 6) % 24));
            el(t, "sixweather" + i, w);
            el(t, "highTemp" + i, (day ? high : low + 3) + "℃");
            el(t, "lowTemp" + i, (day ? high - 4 : low) + "℃");
            el(t, "windDirection" + i, today[3]);
            el(t, "windSpeed" + i, today[4]);
            el(t, "rainfall" + i, w.contains("rain") || w.contains("shower") ? (w.contains("heavy") ? "12.0mm" : "2.5mm") : "0mm");
            if (accu) el(t, "sixweatherico" + i, icon(w));
        }
        String[] warn = fields(c.get("warn"));
        if (warn != null) {
            String date = now.format(DateTimeFormatter.ofPattern("yyyy/MM/dd "));
            String name = r.param("city", "");
            el(t, "yujing", date + warn[2] + ":00 issued " + name + " Meteorological Observatory&" + name
                    + " issues a " + warn[1] + " " + warn[0] + " warning: " + warn[3]);
            if (c.containsKey("advice")) el(t, "alarmtext", c.get("advice"));
        }
        return table(t);
    }

    /** The provider's icon code of a weather text (the codes WeatherData.getType reads). */
    static String icon(String w) {
        if (w.contains("thunder")) return "15";
        if (w.contains("sleet") || w.contains("rain") && w.contains("snow")) return "29";
        if (w.contains("rain") || w.contains("shower")) return w.contains("heavy") ? "18" : w.contains("moderate") ? "13" : "12";
        if (w.contains("snow")) return w.contains("heavy") ? "22" : "19";
        if (w.contains("overcast")) return "08";
        if (w.contains("cloud")) return "06";
        if (w.contains("fog")) return "11";
        if (w.contains("haze") || w.contains("sand") || w.contains("dust")) return "37";
        return "01";
    }

    /** WeatherSuggest.aspx: the nine living indexes ("label：advice" and a longer text), worked out from the city's weather today. */
    private static String living(Request r) throws Exception {
        Map<String, String> c = city(r, "weather.txt");
        if (c == null) c = city(r, "accu.txt");
        if (c == null) return EMPTY;
        String[] obs = fields(c.get("now")), today = fields(c.get("day1")), air = fields(c.get("air"));
        String w = today[0] + " " + obs[0];
        int low = Integer.parseInt(today[1]), high = Integer.parseInt(today[2]), temp = Integer.parseInt(obs[1]);
        int aqi = air == null ? 0 : Integer.parseInt(air[0]);
        boolean wet = w.contains("rain") || w.contains("shower") || w.contains("snow") || w.contains("sleet");
        boolean sunny = !wet && !w.contains("cloud") && !w.contains("overcast") && !w.contains("fog") && !w.contains("haze");
        StringBuilder t = new StringBuilder();
        index(t, "cold", "Cold risk", high - low >= 8 || low < 5 ? "Likely" : "Low",
                "The day is " + (high - low) + "℃ warmer than the night; dress in layers.");
        index(t, "comfort", "Comfort", temp < 10 ? "Cold" : temp > 28 ? "Hot" : "Comfortable", "It is " + temp + "℃ now.");
        index(t, "clean_auto", "Car wash", wet ? "Not suitable" : "Suitable", wet ? "Wet weather will dirty the car again." : "Dry weather ahead.");
        index(t, "sports", "Sports", wet || aqi > 150 ? "Indoors" : "Suitable", wet ? "Better to exercise indoors." : "Good for outdoor exercise.");
        index(t, "ultraviolet", "UV", sunny ? "Strong" : "Weak", sunny ? "Use sunscreen when going out." : "Little sunshine today.");
        index(t, "makeup", "Skin care", sunny ? "Sun protection" : "Moisturise", "Choose products for " + (sunny ? "sunny" : "damp") + " days.");
        index(t, "air", "Air", aqi == 0 ? "N/A" : aqi > 150 ? "Poor" : aqi > 100 ? "Fair" : "Good",
                aqi == 0 ? "No air reading." : "The air quality index is " + aqi + ".");
        index(t, "roadcondition", "Roads", wet ? "Slippery" : "Dry", wet ? "Drive slowly and keep your distance." : "Roads are dry.");
        index(t, "umbrella", "Umbrella", wet ? "Take one" : sunny ? "Sunshade" : "Not needed", wet ? "Rain or snow is expected." : "No rain expected.");
        el(t, "intime", now(c).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00")));
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<WeatherSuggest>\n" + t + "</WeatherSuggest>\n";
    }

    private static void index(StringBuilder t, String field, String label, String level, String text) {
        el(t, field, label + "：" + level);
        el(t, field + "_txt", text);
    }

    /** The warning paths: the city's warning as parts split by "|" (parts after the first start with the city name), or "NULL". */
    private static String warning(Request r, String file) throws Exception {
        Map<String, String> c = city(r, file);
        if (c == null) return EMPTY;
        String[] warn = fields(c.get("warn"));
        String name = r.param("city", "");
        String text = warn == null ? "NULL" : name + " Meteorological Observatory issues a " + warn[1] + " " + warn[0]
                + " warning at " + warn[2] + ":00. |" + name + warn[3];
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<NewDataSet>\n  <WeatherWarn>" + StubServer.xml(text) + "</WeatherWarn>\n</NewDataSet>\n";
    }
}
