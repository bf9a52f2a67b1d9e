/*
 * Click handler that opens AdWebActivity at the ad's click URL with the current city appended. The
 * city is relCity of the weather list entry at this listener's position, URL-encoded as UTF-8.
 * Event 39 with code "I" is logged after the page opens.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.AdInfo;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.WeatherData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class CtripAdClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int position;
    final AdInfo adInfo;

    CtripAdClickListener(MainActivity activity, int position, AdInfo adInfo) {
        this.activity = activity;
        this.position = position;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        try {
            WeatherData currentItem = activity.weatherList.get(position);
            String cityName = URLEncoder.encode(currentItem.relCity, "utf-8");
            // An empty encoded name skips both the page and the event, so a blank city does
            // nothing.
            if (cityName != null && !cityName.equals("")) {
                Intent intent = new Intent(activity.context, AdWebActivity.class);
                intent.putExtra("url", adInfo.getClickUrl() + cityName);
                activity.startActivity(intent);

                EventTracker.trackEvent39(activity.context, "I");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            LogUtil.error("MainActivity", "locating... CtripAD Error!!!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
