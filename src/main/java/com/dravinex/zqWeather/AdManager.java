/*
 * Keeps a map from ad site to AdInfo and refreshes it from a server. The singleton is created
 * lazily. It first configures the image loader, then fills the map from the list last saved in the
 * "ad" preferences, so ads are available before any network call. fetchAds builds a query from
 * province, city and app version and starts an AdDownloadTask. That task saves the result and
 * feeds it back into loadAds.
 */
package com.dravinex.zqWeather;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dravinex.zqUtil.log.LogUtil;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class AdManager {

    private static AdManager instance;
    private HashMap<String, AdInfo> ads;

    /**
     * Creating the manager also initialises the shared ImageLoader, so first use of the manager
     * prepares ad image loading.
     */
    private AdManager() {
        initImageLoader(App.getAppContext());
        ads = new HashMap<String, AdInfo>();

        SharedPreferences prefs = App.getAppContext().getSharedPreferences("ad", Context.MODE_PRIVATE);
        String adString = prefs.getString("ad_info", "");

        loadAds(adString);
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    /**
     * The text is parsed before clear, so text that is not an array leaves the current map
     * untouched. If a later element fails to parse, the map keeps only the entries read before it.
     * Entries that share an adsite overwrite each other, so the last one wins.
     */
    final void loadAds(String jsonStr) {
        if (jsonStr != null) {
            try {
                JSONArray ar = new JSONArray(jsonStr);
                ads.clear();

                for (int i = 0; i < ar.length(); i++) {
                    AdInfo ad = new AdInfo(this, ar.getJSONObject(i));
                    ads.put(ad.getAdSite(), ad);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Province and city are URL-encoded as UTF-8 only when current weather data exists; otherwise
     * they are sent empty. If the package lookup fails, versionCode stays -1 and ver is sent
     * empty. The download is asynchronous, so getAd returns the old ads until the task finishes.
     */
    public void fetchAds() {
        String prov = "";
        String relCity = "";
        WeatherData data = AppSettings.getInstance().getCurrentWeatherData();
        if (data != null && data.hasData) {
            try {
                prov = URLEncoder.encode(data.prov, "utf-8");
                relCity = URLEncoder.encode(data.relCity, "utf-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        int versionCode = -1;

        PackageManager p = App.getAppContext().getPackageManager();
        try {
            PackageInfo info = p.getPackageInfo(App.getAppContext().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            LogUtil.error("AdManager", "Can not find this application, really strange.", ex);
        }
        // The sc and pl values come from string resources.
        String url = "http://ad.ads-host.example/ad.aspx?"
                + "debug=0"
                + "&sc=" + App.getAppContext().getString(R.string.pref_sc)
                + "&pl=" + App.getAppContext().getString(R.string.pref_pl)
                + "&prov=" + prov
                + "&city=" + relCity
                + "&ver=" + (versionCode < 0 ? "" : "" + versionCode);

        LogUtil.debug("AdManager", "URL: " + url);

        new AdDownloadTask(this)
                .execute(url);
    }

    /**
     * Returns null when no ad has this site.
     */
    public AdInfo getAd(String adSite) {
        return ads.get(adSite);
    }

    /**
     * Enables memory and disk caching, RGB_565 bitmaps (2 bytes per pixel) and no placeholder
     * drawables. The memory cache is weak-reference based and capped at 2 MB. The disk cache holds
     * up to 1000 files or 50 MB.
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        optionsBuilder.showImageOnFail((Drawable) null);
        optionsBuilder.showImageOnLoading((Drawable) null);
        optionsBuilder.showImageForEmptyUri((Drawable) null);
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        DisplayImageOptions defaultOptions = optionsBuilder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
        configBuilder.memoryCache(new WeakMemoryCache());
        configBuilder.memoryCacheSize(2 * 1024 * 1024);
        configBuilder.diskCacheFileCount(1000);
        configBuilder.diskCacheSize(50 * 1024 * 1024);
        configBuilder.defaultDisplayImageOptions(defaultOptions);
        ImageLoaderConfiguration config = configBuilder.build();
        ImageLoader.getInstance().init(config);
    }
}
