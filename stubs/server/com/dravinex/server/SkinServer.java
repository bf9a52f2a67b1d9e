// Stands in for the app's widget-skin server: the skin list (skin.aspx, data/skins.txt), the skins' previews and APKs.
package com.dravinex.server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class SkinServer {
    private static final String SKINS = "update.skinserver.example/WeatherSkin/";

    static void register() {
        StubServer.add(SKINS + "skin.aspx", r -> list());
        try {
            for (Map.Entry<String, Map<String, String>> e : StubServer.sections("skins.txt").entrySet()) {
                AdServer.picture(SKINS + "preview/", e.getValue().get("preview"));
                String apk = "APK of the skin " + e.getKey();
                // The skin's APK path answers only a short UTF-8 text naming the skin, where a
                // real APK download is a package archive.
                StubServer.add(SKINS + "apk/" + e.getKey() + ".apk", r -> apk.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            System.err.println("SkinServer: no previews: " + e);
        }
    }

    /** [{name, package_name, preview_url, download_url}] in the file's order. */
    private static String list() throws Exception {
        StringBuilder out = new StringBuilder("[");
        for (Map.Entry<String, Map<String, String>> e : StubServer.sections("skins.txt").entrySet()) {
            out.append(out.length() > 1 ? "," : "").append(String.format(
                    "{\"name\":\"%s\",\"package_name\":\"%s\",\"preview_url\":\"http://%spreview/%s\",\"download_url\":\"http://%sapk/%s.apk\"}",
                    e.getValue().get("name"), e.getKey(), SKINS, WeatherServer.fields(e.getValue().get("preview"))[0], SKINS, e.getKey()));
        }
        return out.append(']').toString();
    }
}
