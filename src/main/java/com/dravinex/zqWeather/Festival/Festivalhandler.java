/*
 * Static access to festival data: starting the refresh, fetching the festival JSON list, reading
 * and replacing rows of the festival table, loading promotion images, and keeping one selected
 * model plus an end-time flag in the private "festival_pref" preferences. The table methods are
 * synchronized on the class, so their calls never overlap, though a read can still fall between
 * the updater's delete and its inserts. Each table call opens a fresh helper and closes the
 * database before returning. Images are looked up in ImageFileCache first and downloaded only on a
 * miss.
 */
package com.dravinex.zqWeather.Festival;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dravinex.zqUtil.misc.ImageFileCache;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Festivalhandler {

    /**
     * Each call starts a new thread and returns at once; nothing here waits for the result.
     */
    public static void updateFestivals() {
        new Thread(new FestivalUpdater()).start();
    }

    /**
     * Checks the cache first, then falls back to a blocking download on the calling thread; the
     * download also writes the image to the cache, so the next call for the same URL is served
     * locally. Returns null if both fail.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap result = ImageFileCache.getInstance().loadBitmap(url);
        if (result == null) {
            result = downloadBitmap(url);
        }
        return result;
    }

    private static Bitmap downloadBitmap(String urlStr) {
        URL url = null;
        URLConnection conn = null;
        InputStream is = null;
        Bitmap result = null;

        try {
            url = new URL(urlStr);
            conn = url.openConnection();
            // The 3000 ms limit covers only establishing the connection; any failure, including a
            // malformed URL, ends in a null result.
            conn.setConnectTimeout(3000);
            conn.connect();
            is = conn.getInputStream();
            result = BitmapFactory.decodeStream(is);
            ImageFileCache.getInstance().saveBitmap(result, urlStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
    
    /**
     * Never touches the network: a cache miss yields the bundled default festival drawable instead
     * of null.
     */
    public static Bitmap loadBitmapOrDefault(String url) {
        Bitmap result = ImageFileCache.getInstance().loadBitmap(url);
        if (result == null) {
            result = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.receive_festival_default);
        }
        return result;
    }

    public static Bitmap getCachedBitmap(String url) {
        return ImageFileCache.getInstance().loadBitmap(url);
    }

    /**
     * Checks for the file on disk rather than decoding it, and returns null on a miss, so callers
     * can tell a hit from a miss cheaply.
     */
    public static String getCachedFile(String url) {
        String filePath = ImageFileCache.getInstance().getFilePath(url);
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        } else {
            return filePath;
        }
    }

    /**
     * Only one model is kept; each save overwrites the previous one, and commit writes to disk
     * before returning.
     */
    public static void saveModel(FestivalModel model) {
        Context context = App.getAppContext();
        SharedPreferences preferences = context.getSharedPreferences("festival_pref",
                Context.MODE_PRIVATE);
        try {
            String jsonObject = model.toJson();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("festival_model", jsonObject);
            editor.commit();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    }

    public static FestivalModel loadModel() {
        Context context = App.getAppContext();
        SharedPreferences preferences = context.getSharedPreferences("festival_pref",
                Context.MODE_PRIVATE);
        // With nothing saved, or after clearModel, the stored value is the empty string, new
        // JSONObject("") throws and the method returns null; a saved string missing a key yields a
        // model whose fields from that key onward are unset.
        String str = preferences.getString("festival_model", "");
        FestivalModel model = null;
        try {
            model = new FestivalModel(new JSONObject(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public static void clearModel() {
        Context context = App.getAppContext();
        SharedPreferences preferences = context.getSharedPreferences("festival_pref",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        // Writing an empty string instead of removing the key still makes loadModel return null.
        editor.putString("festival_model", "");
        editor.commit();
    }

    /**
     * Stores the end time of whichever row the unordered select returns first; with an empty table
     * the previous flag is left unchanged.
     */
    public static void saveTimeFlag() {

        ArrayList<FestivalModel> festivals = loadAllFestivals(App.getInstance());

        if (festivals.size() > 0) {
            Context context = App.getAppContext();
            SharedPreferences preferences = context.getSharedPreferences("festival_pref",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("time_flag", festivals.get(0).getEndTime());
            editor.commit();
        }
    }

    public static String getTimeFlag() {
        Context context = App.getAppContext();
        SharedPreferences preferences = context.getSharedPreferences("festival_pref",
                Context.MODE_PRIVATE);
        // Returns an empty string when no flag has been saved yet.
        String str = preferences.getString("time_flag", "");
        return str;
    }

    /**
     * Returns null on any failure, network or JSON, and FestivalUpdater takes that as the signal
     * to keep the existing rows. The full response body is printed to standard output.
     */
    static JSONArray fetchFestivalArray(String urlString) {
        JSONArray result = null;

        try {
            URL url = new URL(urlString);

            URLConnection conn = NetworkUtils.openConnection(url);
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream origin = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int len = 0;
            while ((len = is.read(bytes)) != -1) {
                // Chunks are kept as raw bytes and decoded once with the default charset, so a
                // multi-byte character split across a 4096-byte boundary stays intact.
                origin.write(bytes, 0, len);
            }
            String str = origin.toString();
            System.out.println("festival: " + str);

            if (str != null) {
                result = new JSONArray(str);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns an empty list, never null, when the table has no rows; columns are located by name,
     * so their order in the table does not matter.
     */
    public static synchronized ArrayList<FestivalModel> loadAllFestivals(Context context) {
        ArrayList<FestivalModel> res = new ArrayList<FestivalModel>();
        FestivalDbHelper helper = new FestivalDbHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from festival_activities_tab", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FestivalModel model = new FestivalModel();
                model.setTitle(cursor.getString(cursor.getColumnIndex("sTitle")));
                model.setCoverImg(cursor.getString(cursor.getColumnIndex("sCoverImg")));
                model.setAbstractText(cursor.getString(cursor.getColumnIndex("sAbstract")));
                model.setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
                model.setQudao(cursor.getString(cursor.getColumnIndex("Qudao")));
                model.setAward(cursor.getInt(cursor.getColumnIndex("Award")));
                model.setSkey(cursor.getString(cursor.getColumnIndex("skey")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                model.setIndexImg(cursor.getString(cursor.getColumnIndex("indeximg")));
                res.add(model);
            }
            cursor.close();
        }
        db.close();
        return res;
    }

    public static synchronized void deleteAllFestivals(Context context) {
        FestivalDbHelper helper = new FestivalDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row but keeps the table, so later inserts need no re-creation.
        db.delete(FestivalDbHelper.DATABASE_TABLE_NAME, null, null);
        db.close();
    }

    public static synchronized void insertFestival(Context context, FestivalModel model) {
        FestivalDbHelper helper = new FestivalDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sTitle", model.getTitle());
        cv.put("sCoverImg", model.getCoverImg());
        cv.put("sAbstract", model.getAbstractText());
        cv.put("endTime", model.getEndTime());
        cv.put("Qudao", model.getQudao());
        cv.put("Award", model.getAward());
        cv.put("url", model.getUrl());
        cv.put("indeximg", model.getIndexImg());
        cv.put("skey", model.getSkey());
        // _id is assigned by SQLite, so inserting the same entry twice produces two rows.
        db.insert(FestivalDbHelper.DATABASE_TABLE_NAME, null, cv);
        db.close();
    }

}
