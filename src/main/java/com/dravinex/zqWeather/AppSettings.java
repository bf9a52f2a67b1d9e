/*
 * Holds the app's persistent settings in two SharedPreferences files, "Config" and "widgestyle",
 * and keeps the saved cities in a list in memory. The city list is stored as city ids, each
 * followed by '|'. The constructor rebuilds WeatherData objects from that string through WeatherDb
 * and CityDatabase, then writes it back so that every entry becomes a numeric id. addCity,
 * deleteCity and dragCity change cityList and then call saveCityList. The selected city lives in
 * the "cityId" preference, which getCityId and getCurrentWeatherData read. Every setter commits at
 * once, so the value is on disk when the call returns.
 */
package com.dravinex.zqWeather;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.database.CityDatabase;
import com.dravinex.zqUtil.database.OldCityDatabase;
import com.dravinex.zqUtil.database.WeatherDb;
import com.dravinex.zqWeather.widget.WidgetBase;

import java.util.ArrayList;

public final class AppSettings {
    /**
     * Created eagerly when the class is initialized, so the first use of AppSettings runs the
     * constructor. That needs App.getAppContext() to be ready, and it does database extraction and
     * queries on the calling thread.
     */
    private static AppSettings instance = new AppSettings();

    /**
     * This order is the one saveCityList writes and the one indexOfCity, getCityIndex and dragCity
     * index into. addCity refuses to grow the list past nine entries.
     */
    public ArrayList<WeatherData> cityList;
    private SharedPreferences configPrefs;
    /**
     * One editor is shared by all Config setters, and each setter commits right after its puts, so
     * no change waits on a later call.
     */
    private SharedPreferences.Editor configEditor;

    private SharedPreferences widgetPrefs;
    private SharedPreferences.Editor widgetEditor;

    /**
     * Kept next to the "cityId" preference but not always equal to it. setCityId writes only the
     * preference, and the constructor may set this field to the first city without writing it.
     * deleteCity compares against this field, while getCityId reads the preference.
     */
    private int currentCityId;
    /**
     * Read only by loadCityList; when true, each processed token stores the first loaded city as
     * the selection.
     */
    public static boolean selectFirstOnLoad = false;

    private AppSettings() {
        configPrefs = App.getAppContext().getSharedPreferences("Config",
                Context.MODE_PRIVATE);
        configEditor = configPrefs.edit();

        widgetPrefs = App.getAppContext().getSharedPreferences("widgestyle",
                Context.MODE_PRIVATE);
        widgetEditor = widgetPrefs.edit();

        // Saving straight after loading rewrites the stored string from the resolved list. Tokens
        // that were city names become numeric ids, and tokens that resolved to nothing drop out.
        // An empty result writes nothing.
        cityList = loadCityList();
        saveCityList();

        // With no saved selection (-1), the first city is chosen, but only in this field. The
        // preference stays -1 until setCityId or setCurrentCity writes it.
        currentCityId = configPrefs.getInt("cityId", -1);
        if (cityList.size() > 0 && currentCityId == -1) {
            currentCityId = cityList.get(0).cityId;
        }
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * Writes the ids in list order, each followed by '|', so ids 101 and 205 give "101|205|". The
     * split in loadCityList drops the trailing empty piece. With an empty list the stored string
     * is left unchanged.
     */
    public void saveCityList() {
        StringBuilder str = new StringBuilder();
        if (cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                str.append(cityList.get(i).cityId);
                str.append('|');
            }

            LogUtil.debug("jdoe", "saveCityList:" + str.toString());
            LogUtil.verbose("Config", "saveCityList:" + str.toString());
            configEditor.putString("cityList", str.toString());
            configEditor.commit();
        }
    }

    /**
     * Extracts the two city databases before any lookup, then resolves each stored token into a
     * WeatherData and adds the ones that resolve, in stored order. A numeric token is read from
     * WeatherDb or, failing that, built by WeatherData.getInstanceForCheck and saved. A token that
     * is not a number throws NumberFormatException and is handled as a city name in the catch
     * block.
     */
    private ArrayList<WeatherData> loadCityList() {
        CityDatabase.extractCityDb(App.getAppContext(), "city.db");
        OldCityDatabase.extractOldCityDb(App.getAppContext(), "city_old.db");

        ArrayList<WeatherData> dataList = new ArrayList<WeatherData>();
        String saveStr = configPrefs.getString("cityList", null);
        LogUtil.verbose("Config", "getAllWeather:" + saveStr);
        if (saveStr != null) {
            // split takes a regular expression, where a bare '|' means alternation, so it is
            // escaped.
            String[] cityStrs = saveStr.split("\\|");
            for (String s : cityStrs) {
                LogUtil.debug("jdoe", "String cityId = " + s);
                WeatherData weatherData = null;
                try {
                    weatherData = WeatherDb.queryWeatherByCityId(
                            App.getAppContext(), Integer.valueOf(s));
                    // There is no stored weather for this id, so a fresh record is built and
                    // saved, and the next load finds it in WeatherDb.
                    if (weatherData == null) {
                        weatherData = WeatherData.getInstanceForCheck(
                                App.getAppContext(), Integer.valueOf(s));
                        if (weatherData != null) {
                            LogUtil.debug("jdoe", "WeatherDb saved " + weatherData.cityId);
                            WeatherDb.saveWeather(App.getAppContext(), weatherData);
                        }
                    }

                    if (weatherData != null) {
                        LogUtil.debug("jdoe", "Datas add " + s);
                        // The left side unboxes to int, so this compares values. When the token
                        // matches the saved selection, the selection is written again through
                        // setCityId.
                        if (Integer.valueOf(s) == configPrefs.getInt("cityId", -1)) {
                            setCityId(weatherData.cityId);
                            LogUtil.debug("jdoe", "SetCityId = " + s);
                        }
                        dataList.add(weatherData);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // The token is not a number, so it is looked up as a city name. A match whose
                    // cityId is already in dataList is then dropped to avoid a duplicate.
                    weatherData = WeatherDb.queryWeatherByCity(App.getAppContext(), s);

                    if (weatherData != null) {
                        for (WeatherData data : dataList) {
                            if (data.cityId == weatherData.cityId) {
                                weatherData = null;
                                break;
                            }
                        }
                    }

                    // Falls back to CityDatabase. The first query excludes id -1, and whenever the
                    // result's id (temp[0]) equals an id already loaded, the query is repeated
                    // excluding that id. For example, if the first match has id 7 and 7 is in
                    // dataList, a second query excludes 7. A result that survives is turned into
                    // WeatherData and saved.
                    if (weatherData == null) {
                        String temp[] = CityDatabase.getCityByNameExcludingId(App
                                .getAppContext(), s, -1);

                        LogUtil.debug("jdoe", "temp0 = " + (temp != null ? temp[0] : null));

                        for (WeatherData data1 : dataList) {
                            LogUtil.debug("jdoe", "data1.cityId = " + data1.cityId);
                            if (temp != null && data1.cityId == Integer.parseInt(temp[0])) {
                                temp = CityDatabase.getCityByNameExcludingId(
                                        App.getAppContext(), s, Integer.parseInt(temp[0]));
                                LogUtil.debug("jdoe", "temp[0] = " + (temp != null ? temp[0] : null));
                            }
                        }

                        if (temp != null) {
                            weatherData = WeatherData.getInstance(App.getAppContext(), Integer
                                    .parseInt(temp[0]));
                            WeatherDb.saveWeather(App.getAppContext(), weatherData);
                        }
                    }

                    if (weatherData != null) {
                        dataList.add(weatherData);
                    }
                } finally {
                    // finally runs after every token, including ones that threw, so with the flag
                    // set the first entry of dataList ends up stored as the selection.
                    if (selectFirstOnLoad && dataList.size() > 0) {
                        setCityId(dataList.get(0).cityId);
                    }
                }
            }
        }

        for (int i = 0; i < dataList.size(); i++) {
            LogUtil.debug("jdoe", "Datas" + i + "city = " + dataList.get(i).city);
            LogUtil.debug("jdoe", "Datas" + i + "cityId = " + dataList.get(i).cityId);
        }

        return dataList;
    }

    /**
     * Rejects the city, with an error log, when the list already holds nine entries or a city with
     * the same cityId. Otherwise the record is saved to WeatherDb and appended before
     * setCurrentCity runs, so getCurrentWeatherData inside it can find the new city. The list is
     * then persisted and an update is started.
     */
    public void addCity(WeatherData weatherData) {
        LogUtil.verbose("Config", "addCity:" + weatherData.cityId);
        boolean added = false;
        if (cityList.size() < 9) {
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).cityId == weatherData.cityId) {
                    added = true;
                    LogUtil.error("Config", "addCity Error:" + weatherData.city + " was added!");
                    break;
                }
            }
            if (!added) {
                WeatherDb.saveWeather(App.getAppContext(), weatherData);
                cityList.add(weatherData);
                setCurrentCity(weatherData.cityId);
                saveCityList();
                UpdateManager.getInstance().startUpdate();
            }
        } else {
            LogUtil.error("Config", "addCity Error: dataList size is 9!");
        }
    }

    public void deleteCity(int cityId) {
        LogUtil.verbose("Config", "deleteCity:" + cityId);
        LogUtil.debug("jdoe", "deleteCity" + cityId);
        // The city leaves the update queue before its database row and list entry go away.
        UpdateManager.getInstance().removeFromQueue(cityId);

        WeatherDb.deleteWeather(App.getAppContext(), cityId);

        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).cityId == cityId) {
                cityList.remove(i);
            }
        }

        // This compares against the in-memory field, not the preference.
        if (currentCityId == cityId) {
            // clear notification
            final String empty = "";
            NM n = new NM(App.getAppContext());
            n.showRainyNotification(empty, empty, empty, false);
            n = new NM(App.getAppContext());
            n.showWarningNotification(empty, empty, false);

            // The selection moves to the first remaining city through setCurrentCity, which
            // refreshes widgets and notifications. With no cities left, only the field is reset to
            // -1.
            if (cityList.size() > 0) {
                setCurrentCity(cityList.get(0).cityId);
            } else {
                currentCityId = -1;
            }
        }

        // Persisted last so the stored string matches the list after removal; if the list is now
        // empty, saveCityList writes nothing.
        saveCityList();
    }

    /**
     * newIndex counts positions after the removal. For [A, B, C], dragCity(0, 2) removes A to give
     * [B, C], then inserts at 2 to give [B, C, A]. oldIndex must be inside the list, and newIndex
     * must be between 0 and size - 1.
     */
    public void dragCity(int oldIndex, int newIndex) {
        LogUtil.verbose("Config", "dragCity");
        WeatherData weatherData = cityList.get(oldIndex);
        cityList.remove(oldIndex);
        cityList.add(newIndex, weatherData);
        saveCityList();
    }

    /**
     * Empties the list, resets both the field and the "cityId" preference to -1, and clears
     * WeatherDb. The stored "cityList" string is not rewritten here.
     */
    public void clearWeatherData() {
        LogUtil.warn("Config", "clearWeatherData");
        cityList.clear();
        currentCityId = -1;
        configEditor.putInt("cityId", -1);
        configEditor.commit();
        WeatherDb.clearWeathers(App.getAppContext());
    }

    /**
     * Searches cityList by cityId in order. Returns null, with an error log, when the list is
     * null, empty or lacks the id.
     */
    public WeatherData getWeatherDataById(int cityId) {
        if (cityList != null && cityList.size() > 0) {
            for (WeatherData data : cityList) {
                if (data.cityId == cityId) {
                    return data;
                }
            }
        }

        LogUtil.error("Config", "getWeatherDataById id:" + cityId + " data is null");
        return null;
    }

    /**
     * Returns a new array of the ids in list order, so later list changes do not alter it.
     */
    public int[] getCityIds() {
        int cnt = cityList.size();
        int[] res = new int[cnt];
        for (int i = 0; i < cnt; i++) {
            res[i] = cityList.get(i).cityId;
        }
        return res;
    }

    /**
     * Writes only the preference. Unlike setCurrentCity, it leaves the currentCityId field
     * unchanged and triggers no widget or notification refresh.
     */
    public void setCityId(int cityId) {
        configEditor.putInt("cityId", cityId);
        configEditor.commit();
    }

    public int getCityId() {
        return configPrefs.getInt("cityId", -1);
    }

    /**
     * Returns -1 when the stored selection is not in cityList, including when it is -1.
     */
    public int getCityIndex() {
        return indexOfCity(getCityId());
    }

    public int indexOfCity(int cityId) {
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).cityId == cityId) {
                return i;
            }
        }
        return -1;
    }

    public WeatherData getCurrentWeatherData() {
        int cityId = getCityId();
        return getWeatherDataById(cityId);
    }

    /**
     * Does nothing when the preference already holds cityId. Otherwise the preference is written
     * first, because getCurrentWeatherData below reads it back. Widgets and the weather
     * notification are then refreshed. If that city's data hasData, its warning notification is
     * shown and its record is written back to WeatherDb.
     */
    public void setCurrentCity(int cityId) {
        if (getCityId() != cityId) {
            LogUtil.verbose("Config", "setCity:" + cityId);
            currentCityId = cityId;
            setCityId(currentCityId);

            WidgetBase.refreshAllWidgets();

            NM.refreshWeatherNotification(App.getAppContext());

            WeatherData data = getCurrentWeatherData();
            if (data != null) {
                if (data.hasData) {
                    UpdateManager.showWarningNotification(data);

                    WeatherDb.updateWeatherByCityId(App.getAppContext(), data.cityId, data);
                }
            }
        }
    }

    /**
     * Builds the record for city id 1, renames it with the auto_locate string and adds it through
     * addCity. The nine-city limit therefore applies, and a second call adds nothing once a city
     * with the same cityId is in the list.
     */
    public void addAutoLocateCity() {
        LogUtil.debug("Config", "addAutoLocate");
        WeatherData weatherData = WeatherData.getInstance(App.getAppContext(), 1);
        if (weatherData != null) {
            weatherData.city = App.getAppContext().getString(R.string.auto_locate);
            AppSettings.getInstance().addCity(weatherData);
        }
    }

    public void setClockPackageName(String packageName) {
        configEditor.putString("clock_pkg_packageName", packageName);
        configEditor.commit();
    }

    public String getClockPackageName() {
        return configPrefs.getString("clock_pkg_packageName", null);
    }

    public void setClockActivityName(String activityName) {
        configEditor.putString("clock_pkg_activityName", activityName);
        configEditor.commit();
    }

    public String getClockActivityName() {
        return configPrefs.getString("clock_pkg_activityName", null);
    }

    public void setLiteMode(boolean bLiteMode) {
        configEditor.putBoolean("lite_mode", bLiteMode);
        configEditor.commit();
    }

    public boolean isLiteMode() {
        return configPrefs.getBoolean("lite_mode", true);
    }

    public void setRemindNmWeather(boolean enabled) {
        configEditor.putBoolean("remind_nm_weather", enabled);
        configEditor.commit();
    }

    public boolean isRemindNmWeather() {
        return configPrefs.getBoolean("remind_nm_weather", false);
    }

    public void markNmWeatherRefresh() {
        configEditor.putLong("nmWeatherLastRefreshMs", System.currentTimeMillis());
        configEditor.commit();
    }

    public long getNmWeatherLastRefreshMs() {
        return configPrefs.getLong("nmWeatherLastRefreshMs", 0);
    }

    /**
     * Stores the current wall-clock time in milliseconds; getTime returns 0 until this has been
     * called.
     */
    public void markTime() {
        configEditor.putLong("time", System.currentTimeMillis());
        configEditor.commit();
    }

    public long getTime() {
        return configPrefs.getLong("time", 0);
    }

    public void setRemindWeather(boolean bRemindWeather) {
        configEditor.putBoolean("remind_weather", bRemindWeather);
        configEditor.commit();
    }

    public boolean isRemindWeather() {
        return configPrefs.getBoolean("remind_weather", true);
    }

    public void setUseDate(String strDate) {
        configEditor.putString("use_date", strDate);
        configEditor.commit();
    }

    public String getUseDate() {
        return configPrefs.getString("use_date", "1970-10-1");
    }

    public void setWarnWeather(boolean b) {
        configEditor.putBoolean("warn_weather", b);
        configEditor.commit();
    }

    public boolean isWarnWeather() {
        return configPrefs.getBoolean("warn_weather", true);
    }

    public void setLastWarnInfo(String str) {
        configEditor.putString("last_warn_info", str);
        configEditor.commit();
    }

    public String getLastWarnInfo() {
        return configPrefs.getString("last_warn_info", "1970-1-1");
    }

    public void setGuessGameEnabled(boolean enabled) {
        configEditor.putBoolean("guess_game_enable", enabled);
        configEditor.commit();
    }

    public boolean isGuessGameEnabled() {
        return configPrefs.getBoolean("guess_game_enable", false);
    }

    public void setConstellationEnabled(boolean enabled) {
        configEditor.putBoolean("constellation_enable", enabled);
        configEditor.commit();
    }

    public boolean isConstellationEnabled() {
        return configPrefs.getBoolean("constellation_enable", true);
    }

    public void setFeeling(int feeling) {
        configEditor.putInt("feeling", feeling);
        configEditor.commit();
    }

    public int getFeeling() {
        return configPrefs.getInt("feeling", 0);
    }

    public void setWeatherSource(int source) {
        configEditor.putInt("weather_source", source);
        configEditor.commit();
    }

    public int getWeatherSource() {
        return configPrefs.getInt("weather_source", 0);
    }

    /**
     * Both values go into the same commit, so they are written together.
     */
    public void setLastLogin(String email, String pwd) {
        configEditor.putString("last_login_email", email);
        configEditor.putString("last_login_password", pwd);
        configEditor.commit();
    }

    public String getLastLoginEmail() {
        return configPrefs.getString("last_login_email", null);
    }

    public String getLastLoginPassword() {
        return configPrefs.getString("last_login_password", null);
    }

    public void markFlowerUpload() {
        configEditor.putLong("upload_flower_time", System.currentTimeMillis());
        configEditor.commit();
    }

    public long getFlowerUploadTime() {
        return configPrefs.getLong("upload_flower_time", 0);
    }

    public void markBehindGuideSlideLeft() {
        configEditor.putBoolean("behind_guide_slideleft", true);
        configEditor.commit();
    }

    public boolean isBehindGuideSlideLeft() {
        return configPrefs.getBoolean("behind_guide_slideleft", false);
    }

    public void markBehindGuideDel() {
        configEditor.putBoolean("behind_guide_del", true);
        configEditor.commit();
    }

    public boolean isBehindGuideDel() {
        return configPrefs.getBoolean("behind_guide_del", false);
    }

    public boolean isGuidePulldown() {
        return configPrefs.getBoolean("guide_pulldown", false);
    }

    public void markGuidePulldown() {
        // Uses its own editor rather than configEditor, but both write to the same Config file.
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putBoolean("guide_pulldown", true);
        editor.commit();
    }

    public boolean isGuideSlideUp() {
        return configPrefs.getBoolean("guide_slideup", false);
    }

    public void markGuideSlideUp() {
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putBoolean("guide_slideup", true);
        editor.commit();
    }

    public void setFlowerUpdateTips(int show) {
        configEditor.putInt("flower_update_tips", show);
        configEditor.commit();
    }

    /**
     * Works the other way round from the other mark methods: isFirstEnterApp defaults to true, and
     * marking stores false.
     */
    public void markFirstEnterApp() {
        configEditor.putBoolean("first_enter_app", false);
        configEditor.commit();
    }

    public boolean isFirstEnterApp() {
        return configPrefs.getBoolean("first_enter_app", true);
    }

    public void markDialogTime() {
        configEditor.putLong("dialog_time", System.currentTimeMillis());
        configEditor.commit();
    }

    public long getDialogTime() {
        return configPrefs.getLong("dialog_time", 0);
    }

    public void setMoodLineTips(int show) {
        configEditor.putInt("moodLine_tips", show);
        configEditor.commit();
    }

    public int getMoodLineTips() {
        return configPrefs.getInt("moodLine_tips", 0);
    }

    public void setSkinPlugTips(boolean show) {
        configEditor.putBoolean("skinPlug_tips", show);
        configEditor.commit();
    }

    public boolean isSkinPlugTips() {
        return configPrefs.getBoolean("skinPlug_tips", true);
    }

    public void markGuideChangeMoon() {
        configEditor.putBoolean("guide_change_moon", true);
        configEditor.commit();
    }

    public boolean isGuideChangeMoon() {
        return configPrefs.getBoolean("guide_change_moon", false);
    }

    /**
     * The version code and url are written in a single commit.
     */
    public void setVersionInfo(int versionCode, String url) {
        configEditor.putInt("versionCode", versionCode);
        configEditor.putString("url", url);
        configEditor.commit();
    }

    public int getVersionCode() {
        return configPrefs.getInt("versionCode", 0);
    }

    public void setUpdateWay(int updateWay) {
        configEditor.putInt("update_way", updateWay);
        configEditor.commit();
    }

    public int getUpdateWay() {
        return configPrefs.getInt("update_way", 0);
    }

    public void setUpdateTimeStart(int updateTimeStart) {
        configEditor.putInt("update_time_start", updateTimeStart);
        configEditor.commit();
    }

    public int getUpdateTimeStart() {
        // With nothing stored this returns 7 * 60 = 420; getUpdateTimeEnd likewise returns 22 * 60
        // = 1320.
        return configPrefs.getInt("update_time_start", 7 * 60);
    }

    public void setUpdateTimeEnd(int updateTimeEnd) {
        configEditor.putInt("update_time_end", updateTimeEnd);
        configEditor.commit();
    }

    public int getUpdateTimeEnd() {
        return configPrefs.getInt("update_time_end", 22 * 60);
    }

    public void setUpdateIntervalIndex(int updateInterval) {
        configEditor.putInt("updateInterval_index", updateInterval);
        configEditor.commit();
    }

    public int getUpdateIntervalIndex() {
        return configPrefs.getInt("updateInterval_index", 0);
    }

    public void setPrefConstellationUnlogin(int updatePristoleUnLogin) {
        configEditor.putInt("pref_constellation_unlogin", updatePristoleUnLogin);
        configEditor.commit();
    }

    public int getPrefConstellationUnlogin() {
        return configPrefs.getInt("pref_constellation_unlogin", 0);
    }


    /**
     * Widget settings go to the separate "widgestyle" file through widgetEditor, and each setter
     * commits at once.
     */
    public void setWidgetAlpha(int alpha) {
        widgetEditor.putInt("alpha", alpha);
        widgetEditor.commit();
    }

    public int getWidgetAlpha() {
        return widgetPrefs.getInt("alpha", 30);
    }

    public void setWidgetStyle(int style) {
        widgetEditor.putInt("style", style);
        widgetEditor.commit();
    }

    public int getWidgetStyle() {
        return widgetPrefs.getInt("style", 0);
    }

    /**
     * The value passed in is stored under "position"; getWidgetPosition returns -1 when nothing
     * was stored.
     */
    public void setWidgetPosition(int SelectCityID) {
        widgetEditor.putInt("position", SelectCityID);
        widgetEditor.commit();
    }

    public int getWidgetPosition() {
        return widgetPrefs.getInt("position", -1);
    }

    public void setSkinPlug(String packageName) {
        widgetEditor.putString("skin_plug", packageName);
        widgetEditor.commit();
    }

    public String getSkinPlug() {
        // With nothing stored, the default is the skin_default string resource, read on each call.
        return widgetPrefs.getString("skin_plug", App.getAppContext().getString(R.string.skin_default));
    }

    public void setUsePackage(String packageName) {
        widgetEditor.putString("use_package", packageName);
        widgetEditor.commit();
    }

    public String getUsePackage() {
        // Defaults to this app's own package name.
        return widgetPrefs.getString("use_package", App.getAppContext().getPackageName());
    }

    public void setDialogRemind(int num) {
        configEditor.putInt("dialog_remind", num);
        configEditor.commit();
    }

    public int getDialogRemind() {
        return configPrefs.getInt("dialog_remind", 0);
    }

    public void setWidgetFlower(boolean tips) {
        widgetEditor.putBoolean("widget_flower", tips);
        widgetEditor.commit();
    }

    public boolean isWidgetFlower() {
        return widgetPrefs.getBoolean("widget_flower", true);
    }

    public void set2x1UpdateState(int is2x1UpdateSuccess) {
        widgetEditor.putInt("2x1update_state", is2x1UpdateSuccess);
        widgetEditor.commit();
    }

    public int get2x1UpdateState() {
        return widgetPrefs.getInt("2x1update_state", 0);
    }

    public void set5x2State(int state) {
        widgetEditor.putInt("5x2_state", state);
        widgetEditor.commit();
    }

    public int get5x2State() {
        return widgetPrefs.getInt("5x2_state", 0);
    }

    public void set4x2State(int state) {
        widgetEditor.putInt("4x2_state", state);
        widgetEditor.commit();
    }

    public int get4x2State() {
        return widgetPrefs.getInt("4x2_state", 0);
    }

    public void setHarvestCount(int days) {
        configEditor.putInt("harvest_count", days);
        configEditor.commit();
    }

    public int getHarvestCount() {
        return configPrefs.getInt("harvest_count", 0);
    }

    public void setHarvestDate(String strDate) {
        configEditor.putString("harvest_date", strDate);
        configEditor.commit();
    }

    public String getHarvestDate() {
        return configPrefs.getString("harvest_date", "2015-05-07");
    }

    public void setPrefShopNew(boolean isnew) {
        configEditor.putBoolean("pref_shop_new", isnew);
        configEditor.commit();
    }

    public boolean isPrefShopNew() {
        return configPrefs.getBoolean("pref_shop_new", false);
    }

    public void setActivities(String activities) {
        configEditor.putString("activities", activities);
        configEditor.commit();
    }

    public String getActivities() {
        // The default is a string of eight zero characters.
        return configPrefs.getString("activities", "00000000");
    }

    /**
     * Uses a fresh editor, like markGuidePulldown, and commits to the Config file.
     */
    public void setIsUpdated(int isUpdated) {
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putInt("isupdated", isUpdated);
        editor.commit();
    }
}
