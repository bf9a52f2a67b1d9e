// Stands in for the app's update server: the newest release (AppUpdate.aspx, data/update.txt) and the releases' APKs.
package com.dravinex.server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class UpdateServer {

    static void register() {
        StubServer.add("weather-a.example/AppUpdate.aspx", r -> newest());
        try {
            for (Map.Entry<String, Map<String, String>> e : StubServer.sections("update.txt").entrySet()) {
                String apk = "APK of version " + e.getKey();
                // Each release's download URL answers only a short UTF-8 text naming the version,
                // where a real APK download is a package archive.
                StubServer.add(e.getValue().get("url").replace("http://", ""), r -> apk.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            System.err.println("UpdateServer: no releases: " + e);
        }
    }

    /** {versionCode, versionName, notes, url} of the release with the highest code. */
    private static String newest() throws Exception {
        Map.Entry<String, Map<String, String>> newest = null;
        for (Map.Entry<String, Map<String, String>> e : StubServer.sections("update.txt").entrySet()) {
            if (newest == null || Integer.parseInt(e.getKey()) > Integer.parseInt(newest.getKey())) newest = e;
        }
        Map<String, String> v = newest.getValue();
        return String.format("{\"versionCode\":\"%s\",\"versionName\":\"%s\",\"notes\":\"%s\",\"url\":\"%s\"}",
                newest.getKey(), v.get("name"), v.get("notes"), v.get("url"));
    }
}
