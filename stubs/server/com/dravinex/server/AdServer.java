// Stands in for the app's own ad servers: the ad list (ad.aspx, data/ads.txt), the app wall (adapp.aspx, data/apps.txt),
// its reports (adreport.aspx) and the pictures both name.
package com.dravinex.server;

import com.dravinex.server.StubServer.Request;

import static com.dravinex.server.StubServer.json;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Map;

final class AdServer {
    private static final String ADS = "ad.ads-host.example/", WALL = "ad.adserver.example/yingyong/";
    /** The ad list's time format: year-month-day-hour-minute-second. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-M-d-H-m-s");

    static void register() {
        StubServer.add(ADS + "ad.aspx", AdServer::ads);
        StubServer.add(WALL + "adapp.aspx", r -> wall());
        StubServer.add(WALL + "adreport.aspx", AdServer::report);
        try {
            for (Map<String, String> ad : StubServer.sections("ads.txt").values()) picture(ADS + "img/", ad.get("image"));
            for (Map.Entry<String, Map<String, String>> e : StubServer.sections("apps.txt").entrySet()) {
                Map<String, String> item = e.getValue();
                picture(WALL + "img/", item.getOrDefault("image", item.get("icon")));
                String apk = item.get("download");
                // The download answers only a short UTF-8 text naming the package, where a real
                // APK download is a package archive, so nothing can install or unpack what this
                // path returns.
                StubServer.add(apk.replace("http://", ""), r -> ("APK of " + item.get("package")).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            System.err.println("AdServer: no pictures: " + e);
        }
    }

    /** Serves "file | WxH | colour" as a PNG of that size and colour. */
    static void picture(String prefix, String spec) {
        String[] f = WeatherServer.fields(spec);
        String[] size = f[1].split("x");
        StubServer.add(prefix + f[0], r -> StubServer.solid(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                new Color(Integer.parseInt(f[2], 16)).getRGB(), "png"));
    }

    private static String object(String... keysAndValues) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.append(i == 0 ? "" : ",").append(json(keysAndValues[i])).append(':').append(json(keysAndValues[i + 1]));
        }
        return out.append('}').toString();
    }

    /** The ads for the asked city and app version, running from now for their number of days. */
    private static String ads(Request r) throws Exception {
        String city = r.param("city", "");
        int ver = r.param("ver", "").isEmpty() ? 0 : Integer.parseInt(r.param("ver", ""));
        LocalDateTime now = LocalDateTime.now();
        StringBuilder out = new StringBuilder("[");
        for (Map.Entry<String, Map<String, String>> e : StubServer.sections("ads.txt").entrySet()) {
            Map<String, String> ad = e.getValue();
            String cities = ad.get("cities");
            if (ver < Integer.parseInt(ad.get("minver")) || !cities.equals("*") && !Arrays.asList(cities.split(" ")).contains(city)) continue;
            out.append(out.length() > 1 ? "," : "").append(object("id", e.getKey(), "adname", ad.get("name"), "adsite", ad.get("site"),
                    "imgurl", "http://" + ADS + "img/" + WeatherServer.fields(ad.get("image"))[0],
                    "starttime", now.format(TIME), "endtime", now.plusDays(Long.parseLong(ad.get("days"))).format(TIME),
                    "isclick", ad.get("click"), "clickurl", ad.get("url"), "show", ad.get("show"),
                    "showtime", ad.get("remind"), "adinterval", ad.get("interval")));
        }
        return out.append(']').toString();
    }

    /** The app wall: {"bannerlist":[...], "applist":[...]}. */
    private static String wall() throws Exception {
        StringBuilder banners = new StringBuilder(), apps = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> e : StubServer.sections("apps.txt").entrySet()) {
            String[] key = e.getKey().split(" ");
            Map<String, String> item = e.getValue();
            if (key[0].equals("banner")) {
                banners.append(banners.length() > 0 ? "," : "").append(object("id", key[1],
                        "image", "http://" + WALL + "img/" + WeatherServer.fields(item.get("image"))[0], "title", item.get("title"),
                        "url", item.get("url"), "name", item.get("name"), "package", item.get("package"), "download_url", item.get("download")));
            } else {
                apps.append(apps.length() > 0 ? "," : "").append(object("id", key[1],
                        "icon", "http://" + WALL + "img/" + WeatherServer.fields(item.get("icon"))[0], "name", item.get("name"),
                        "describe", item.get("describe"), "package", item.get("package"), "download_url", item.get("download")));
            }
        }
        return "{\"bannerlist\":[" + banners + "],\"applist\":[" + apps + "]}";
    }

    /** "ok" for a report of a known user on a known app or banner; "error" otherwise. */
    private static String report(Request r) throws Exception {
        String uname = r.param("uname", "");
        Map<String, Map<String, String>> wall = StubServer.sections("apps.txt");
        boolean known;
        switch (r.param("action", "")) {
            case "visits": known = true; break;
            case "app": known = wall.containsKey("app " + r.param("appid", "")); break;
            case "banner": known = wall.containsKey("banner " + r.param("site", "")); break;
            default: known = false;
        }
        return known && !uname.isEmpty() && !uname.equals("null") ? "ok" : "error";
    }
}
