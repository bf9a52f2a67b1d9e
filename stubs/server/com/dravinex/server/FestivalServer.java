// Stands in for the app's festival (promotion) server: the festival list (dataapi.aspx, data/festivals.txt), each festival's
// page and its pictures.
package com.dravinex.server;

import com.dravinex.server.StubServer.Request;

import static com.dravinex.server.StubServer.json;

import java.time.LocalDate;
import java.util.Map;

final class FestivalServer {
    private static final String HOST = "activity.weather.example/tuiguang/";

    static void register() {
        StubServer.add(HOST + "dataapi.aspx", FestivalServer::list);
        try {
            for (Map.Entry<String, Map<String, String>> e : StubServer.sections("festivals.txt").entrySet()) {
                Map<String, String> f = e.getValue();
                AdServer.picture(HOST + "img/", f.get("cover"));
                if (!f.get("index").isEmpty()) AdServer.picture(HOST + "img/", f.get("index"));
                StubServer.add(HOST + "page/" + f.get("page"), r -> "<html><head><title>" + StubServer.xml(e.getKey())
                        + "</title></head><body><h1>" + StubServer.xml(e.getKey()) + "</h1><p>" + StubServer.xml(f.get("abstract")) + "</p></body></html>");
            }
        } catch (Exception e) {
            System.err.println("FestivalServer: no pages: " + e);
        }
    }

    private static String strings(String list) {
        StringBuilder out = new StringBuilder("[");
        for (String s : WeatherServer.fields(list)) out.append(out.length() > 1 ? "," : "").append(json(s));
        return out.append(']').toString();
    }

    /** The festivals of list id 1 running today for the asked app version, as a JSON array. */
    private static String list(Request r) throws Exception {
        String ver = r.param("ver", "");
        int version = ver.matches("\\d+") ? Integer.parseInt(ver) : 0;
        if (!r.param("id", "").equals("1")) return "[]";
        StringBuilder out = new StringBuilder("[");
        for (Map.Entry<String, Map<String, String>> e : StubServer.sections("festivals.txt").entrySet()) {
            Map<String, String> f = e.getValue();
            if (version < Integer.parseInt(f.get("minver")) || Integer.parseInt(f.get("starts")) > 0 || Integer.parseInt(f.get("ends")) < 0) continue;
            out.append(out.length() > 1 ? "," : "").append("{\"sTitle\":").append(json(e.getKey()))
                    .append(",\"sCoverImg\":").append(json("http://" + HOST + "img/" + WeatherServer.fields(f.get("cover"))[0]))
                    .append(",\"abstract\":").append(json(f.get("abstract")))
                    .append(",\"endTime\":").append(json(LocalDate.now().plusDays(Long.parseLong(f.get("ends"))).toString()))
                    .append(",\"Award\":").append(f.get("award"))
                    .append(",\"url\":").append(json("http://" + HOST + "page/" + f.get("page")));
            if (!f.get("index").isEmpty()) {
                out.append(",\"indeximg\":").append(json("http://" + HOST + "img/" + WeatherServer.fields(f.get("index"))[0]));
            }
            out.append(",\"Qudao\":").append(strings(f.get("channels"))).append(",\"skey\":").append(strings(f.get("regions"))).append('}');
        }
        return out.append(']').toString();
    }
}
