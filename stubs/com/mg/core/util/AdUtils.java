// Stand-in for the Mii ad SDK's AdUtils: the parameters of one ad request, and the SDK's helpers (stored objects, preferences, JSON parsing, screen, image download).
package com.mg.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.mg.interf.MiiAbsADListener;
import com.mg.tracking.AdConfig;
import com.mg.tracking.AdInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class AdUtils {
    public Context context;
    public Handler handler;
    public MiiAbsADListener listener;
    public int adType;
    public String appId;
    public String slotId;

    private static File cacheFile(Context context, String key) {
        return new File(context.getCacheDir(), "mii_" + key);
    }

    /** The object stored under key by putCache, or null. */
    public static Object getCache(Context context, String key) {
        File file = cacheFile(context, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void putCache(Context context, String key, Object value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile(context, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads key from preferences file name, typed like def (Integer or Long). */
    public static Object getPreference(String name, Context context, String key, Object def) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return def instanceof Integer ? (Object) prefs.getInt(key, (Integer) def) : (Object) prefs.getLong(key, (Long) def);
    }

    public static void putPreference(String name, Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    public static String getString(SharedPreferences prefs, String key) {
        return prefs.getString(key, null);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A JSON array of ads. */
    public static List<AdInfo> parseAdList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<AdInfo> list = new ArrayList<AdInfo>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new AdInfo(array.getJSONObject(i)));
        }
        return list;
    }

    public static AdConfig parseConfig(String json) throws JSONException {
        return new AdConfig(new org.json.JSONObject(json));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The power of two that brings the image's width within the screen width. */
    public static int computeSampleSize(BitmapFactory.Options options, Context context) {
        int screenWidth = getScreenWidth(context);
        int sampleSize = 1;
        while (screenWidth > 0 && options.outWidth / (sampleSize * 2) >= screenWidth) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** Downloads url into file; false on any failure (a partial file is removed). */
    public static boolean downloadImage(String url, File file, Handler handler) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1;) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }
}
