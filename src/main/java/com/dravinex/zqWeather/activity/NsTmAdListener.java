/*
 * Receives the NonStandardTm ad response for one position. When the JSON error_code is "0", it
 * marks the position in interstitialLoaded and sets NsTmAdClickListener, with the response's
 * click_url, as clickView's click listener. It then loads the ad image into clickView, and
 * NsTmAdExposureListener reports the exposure when the image arrives. Other error codes and failed
 * requests only log. The fields here are read by both helper listeners, which hold this object.
 */
package com.dravinex.zqWeather.activity;

import android.util.Log;
import android.widget.ImageView;

import com.db.ta.sdk.NonStandardTm;
import com.db.ta.sdk.NsTmListener;
import com.dravinex.zqWeather.AdInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class NsTmAdListener implements NsTmListener {

    final MainActivity activity;
    final int position;
    final ImageView clickView;
    final NonStandardTm tm;
    final ImageView exposureView;
    final AdInfo adInfo;

    NsTmAdListener(MainActivity activity, int position, ImageView clickView, NonStandardTm tm, ImageView exposureView, AdInfo adInfo) {
        this.activity = activity;
        this.position = position;
        this.clickView = clickView;
        this.tm = tm;
        this.exposureView = exposureView;
        this.adInfo = adInfo;
    }

    @Override
    public void onFailedToReceiveAd() {
        Log.i("lihua", "onFailedToReceiveAd");
    }

    @Override
    public void onReceiveAd(String response) {
        Log.i("lihua", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing error_code or click_url makes getString throw JSONException, which is
            // caught below, so nothing is marked, wired or shown.
            if ("0".equals(jsonObject.getString("error_code"))) {
                String clickUrl = jsonObject.getString("click_url");
                activity.interstitialLoaded.put(position, 1);

                // 设置点击监听
                clickView.setOnClickListener(new NsTmAdClickListener(this, clickUrl));

                // 显示广告内容
                ImageLoader.getInstance().displayImage(adInfo.getImgUrl(), clickView, new NsTmAdExposureListener(this));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
