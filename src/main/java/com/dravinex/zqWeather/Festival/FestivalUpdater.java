/*
 * Refreshes the stored festival list on a background thread. It asks the festival endpoint for
 * entries, passing the app's version code, and once a response parses it deletes every stored
 * festival and then checks each entry. An entry's channel list must contain one of two channel
 * names from resources, and its key list must contain the current city, the province or the
 * country name. Each entry that passes both checks is inserted, and its cover and index images are
 * fetched into the image cache.
 */
package com.dravinex.zqWeather.Festival;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.WeatherData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class FestivalUpdater implements Runnable {

    @Override
    public void run() {
        System.out.println("Festivalhandler: updateFestival run ...");
        PackageManager pm = App.getAppContext().getPackageManager();
        // Stays -1 if the package lookup fails, and in that case the ver parameter is sent with no
        // value.
        int festivalver = -1;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(App.getAppContext().getPackageName(), 0);
            festivalver = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error("Festivalhandler", "Can not find this application, really strange.", e);
        }

        String urlString = "http://activity.weather.example/tuiguang/dataapi.aspx?id=1&ver=";
        if (festivalver >= 0) {
            urlString += (festivalver + "");
        }
        JSONArray result = Festivalhandler.fetchFestivalArray(urlString);
        // A null array means the fetch or parse failed; only then are the previously stored
        // festivals left in place.
        if (result != null) {
            Festivalhandler.deleteAllFestivals(App.getInstance());

            int count = result.length();
            for (int pos = 0; pos < count; pos++) {
                // Each entry has its own try, so a bad entry, such as one whose Qudao or skey is
                // null and throws on split, skips only that entry.
                try {
                    FestivalModel model = new FestivalModel(result.getJSONObject(pos));

                    boolean isQudaoRight = false;
                    List<String> arrayList = new ArrayList<>();
                    
                    arrayList = net.tsz.afinal.b.d.a(model.getQudao().split("-"));
                    if (arrayList.contains(App.getInstance().getString(R.string.festival_channel_1)) ||
                    		arrayList.contains(App.getInstance().getString(R.string.festival_channel_2))) {
                        isQudaoRight = true;
                    }
                    if (isQudaoRight) {
                        WeatherData data = AppSettings.getInstance()
                                .getCurrentWeatherData();
                        // Without current weather data there is no location to match, so the entry
                        // is dropped.
                        if (data != null) {
                            String cityName = data.relCity;
                            String prvName = data.prov;
                            String ChinaName = App.getInstance().getString(R.string.festival_location_china);
                            arrayList = new ArrayList<>();
                            arrayList = net.tsz.afinal.b.d.a(model.getSkey().split("-"));
                            if (arrayList.contains(cityName)
                                    || arrayList.contains(prvName)
                                    || arrayList.contains(ChinaName)) {

                                // The row is inserted before the images are cached, so an entry is
                                // stored even if its image downloads fail; loadBitmap blocks this
                                // thread during any network fetch.
                                Festivalhandler.insertFestival(
                                        App.getInstance(), model);
                                
                                // Cache the images
                                Festivalhandler.loadBitmap(model.getCoverImg());
                                Festivalhandler.loadBitmap(model.getIndexImg());
                            }
                        }
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        }
    }

}
