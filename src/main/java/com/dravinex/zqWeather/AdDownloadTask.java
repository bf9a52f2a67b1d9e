/*
 * Downloads the ad list over HTTP on a background thread and hands it back on the UI thread.
 * doInBackground reads the first URL's whole response into memory and parses it as a JSON array.
 * onPostExecute stores the array's text under "ad_info" in the "ad" preferences and gives the same
 * text to the owning AdManager, so the stored ads and the in-memory ads match.
 */
package com.dravinex.zqWeather;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

class AdDownloadTask extends AsyncTask<String, Integer, JSONArray> {

    final AdManager manager;

    AdDownloadTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    protected JSONArray doInBackground(String... urls) {
        return downloadAds(urls);
    }

    @Override
    protected void onPostExecute(JSONArray array) {
        saveAds(array);
    }

    /**
     * Only urls[0] is used. Any failure yields null: a bad URL, a network error, or a body that is
     * not a JSON array. saveAds ignores null, so the previous ads stay in place.
     */
    protected JSONArray downloadAds(String... urls) {
        try {
            URL url = new URL(urls[0]);
            HttpURLConnection connection = NetworkUtils.openConnection(url);

            InputStream inputStream = connection.getInputStream();

            // The body is copied in 4 KB chunks. ByteArrayOutputStream.toString decodes it with
            // the platform default charset.
            byte[] buffer = new byte[1024 * 4];
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                sb.write(buffer, 0, bytesRead);
            }

            String adString = sb.toString();
            LogUtil.debug("AdManager", "AD: " + adString);
            if (adString != null) {
                return new JSONArray(adString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Skipping null keeps the earlier stored list when a download fails. commit writes
     * synchronously, so the stored copy is written before loadAds replaces the manager's map.
     */
    protected void saveAds(JSONArray array) {
        if (array != null) {
            SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("ad", Context.MODE_PRIVATE).edit();
            editor.putString("ad_info", array.toString());
            editor.commit();
            manager.loadAds(array.toString());
        }
    }
}
