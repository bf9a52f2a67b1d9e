/*
 * Wraps one ad entry from the server's JSON array and keeps its scheduling state in the "ad"
 * SharedPreferences. The constructor copies each field as a string, and optString turns a missing
 * key into an empty string. isValid compares the end time with the current time. scheduleRemind
 * and getNextRemindTime share one app-wide key. saveNextShowTime, getNextShowTime,
 * setHasDownloaded and hasDownloaded build their keys from adSite, so two ads with the same site
 * share those values. Hour counts from showtime and adinterval become millisecond timestamps.
 */
package com.dravinex.zqWeather;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.dravinex.zqUtil.log.LogUtil;

import org.json.JSONObject;

public class AdInfo {

    final AdManager manager;
    private String adId;
    private String adName;
    private String adSite;
    private String imgUrl;
    private String startTime;
    private String endTime;
    private String isClick;
    private String clickUrl;
    private String show;
    private String showTime;
    private String adInterval;

    public AdInfo(AdManager manager, JSONObject info) {
        this.manager = manager;
        adId = info.optString("id");
        adName = info.optString("adname");
        adSite = info.optString("adsite");
        imgUrl = info.optString("imgurl");
        startTime = info.optString("starttime");
        endTime = info.optString("endtime");
        isClick = info.optString("isclick");
        clickUrl = info.optString("clickurl");
        show = info.optString("show");
        showTime = info.optString("showtime");
        adInterval = info.optString("adinterval");
    }

    public String getAdSite() {
        return adSite;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsClick() {
        return isClick;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getShow() {
        return show;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getAdInterval() {
        return adInterval;
    }

    // 结束时间格式：年-月-日-时-分-秒
    public boolean isValid() {
        Time currentTime = new Time();
        currentTime.setToNow();
        String endTime = getEndTime();
        if (endTime != null) {
            try {
                String[] parts = endTime.split("-");
                if (parts.length == 6) {
                    Time deadline = new Time();
                    deadline.set(Integer.valueOf(parts[5]),
                            Integer.valueOf(parts[4]),
                            Integer.valueOf(parts[3]),
                            Integer.valueOf(parts[2]),
                            Integer.valueOf(parts[1]) - 1,
                            Integer.valueOf(parts[0]));

                    return currentTime.before(deadline);
                }
            } catch (Exception ex) {
                LogUtil.error("AdManager", "time format error!");
            }
        }
        return false;
    }

    /**
     * Stores now plus showtime hours in milliseconds as one app-wide timestamp; for example,
     * showtime "2" gives now + 7,200,000 ms. A non-numeric value throws inside the try, so nothing
     * is written and the old timestamp stays.
     */
    public void scheduleRemind() {
        try {
            SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("ad", Context.MODE_PRIVATE).edit();
            String showTime = getShowTime();
            long duration = showTime != null ? Long.valueOf(showTime) * 60 * 60 * 1000 : 0;
            editor.putLong("ad_app_next_remind_time", System.currentTimeMillis() + duration);
            editor.commit();
        } catch (Exception ex) {
            LogUtil.error("AdManager", "show interval format error!");
        }
    }

    /**
     * Returns 0 if scheduleRemind never stored a value, and 0 is earlier than any current time.
     */
    public long getNextRemindTime() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("ad", Context.MODE_PRIVATE);
        return prefs.getLong("ad_app_next_remind_time", 0);
    }

    /**
     * Uses the same computation as scheduleRemind but reads adinterval and writes to a key
     * suffixed with the ad site, so each site gets its own next show time; "24" means one day
     * later.
     */
    public void saveNextShowTime() {
        try {
            SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("ad", Context.MODE_PRIVATE).edit();

            long duration = getAdInterval() != null ? Long.valueOf(getAdInterval()) * 60 * 60 * 1000 : 0;
            editor.putLong("ad_next_show_time_" + getAdSite(), System.currentTimeMillis() + duration);
            editor.commit();
        } catch (Exception ex) {
            LogUtil.error("AdManager", "show interval format error!");
        }
    }

    /**
     * Returns 0 until saveNextShowTime has succeeded for this site.
     */
    public long getNextShowTime() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("ad", Context.MODE_PRIVATE);
        return prefs.getLong("ad_next_show_time_" + getAdSite(), 0);
    }

    /**
     * The flag is kept per site and committed synchronously; hasDownloaded reads it with a default
     * of false.
     */
    public void setHasDownloaded(boolean hasDownloaded) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("ad", Context.MODE_PRIVATE).edit();
        editor.putBoolean("ad_has_download_" + getAdSite(), hasDownloaded);
        editor.commit();
    }

    public boolean hasDownloaded() {
        return App.getAppContext().getSharedPreferences("ad", Context.MODE_PRIVATE).getBoolean("ad_has_download_" + getAdSite(), false);
    }
}
