package com.dravinex.zqWeather.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.WeatherData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AqiDetailDialogTest {

    @Test
    public void showsLevelTextAndAdviceForTheCitysAqi() {
        WeatherData data = new WeatherData();
        data.cityId = 101010100;
        data.weathers = new WeatherData.WeatherXml();
        data.weathers.AQIData = "120";
        AppSettings settings = AppSettings.getInstance();
        settings.cityList.add(data);
        settings.setCurrentCity(data.cityId);

        Activity activity = Robolectric.setupActivity(Activity.class);
        AqiDetailDialog dialog = new AqiDetailDialog(activity, 2131362042);
        dialog.show();

        // 120 lies in 101..150, the third of the six levels.
        assertEquals(activity.getResources().getStringArray(R.array.aqi_level_text)[2],
                ((TextView) dialog.findViewById(R.id.aqi_level)).getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.aqi_summary)[2],
                ((TextView) dialog.findViewById(R.id.aqi_advice)).getText().toString());
    }
}
