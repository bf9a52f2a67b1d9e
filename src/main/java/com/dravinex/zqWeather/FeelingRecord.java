/*
 * Builds a snapshot of the current feeling, city, day and mood weather. The day is stored as a
 * yyyyMMdd number, which getDateParts splits back apart.
 */
package com.dravinex.zqWeather;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeelingRecord {

    public int feeling;
    public String city;
    public long date;
    public String moodWeather;

    /**
     * Splits the number by division: 12345678 gives 1234, 56 and 78.
     */
    public int[] getDateParts() {
        int[] dateParts = new int[3];
        dateParts[0] = (int) (date / 10000);
        dateParts[1] = (int) (date / 100 % 100);
        dateParts[2] = (int) (date % 100);
        return dateParts;
    }

    public static FeelingRecord create(String cityName) {
        AppSettings as = AppSettings.getInstance();
        FeelingRecord r = new FeelingRecord();
        r.feeling = as.getFeeling();
        // An empty name is stored as null, the same as no name.
        if (cityName != null && cityName.length() > 0) {
            r.city = cityName;
        } else {
            r.city = null;
        }
        r.date = getCurrentDate();
        // Taken from the current city's WeatherData in AppSettings.
        r.moodWeather = as.getCurrentWeatherData().getMoodWeather();
        return r;
    }

    public static FeelingRecord createToday() {
        return create(null);
    }

    /**
     * Formats today in local time as yyyyMMdd and parses it, so later days compare as larger
     * numbers.
     */
    @SuppressLint("SimpleDateFormat")
    public static long getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String dateStr = format.format(new Date());
        return Long.valueOf(dateStr);
    }
}
