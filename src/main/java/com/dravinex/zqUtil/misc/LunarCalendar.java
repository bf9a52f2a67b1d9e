package com.dravinex.zqUtil.misc;

import android.content.Context;

import com.dravinex.zqWeather.R;

import java.util.Calendar;

public class LunarCalendar {

    private static int baseYear = 1901;
    private static int baseMonth = 1;
    private static int baseDay = 1;

    private static int yearOffset = 0;
    private static int lunarBaseCode = 4597;



    private static int epochMonth = 11;
    private static int epochDay = 11;

    // Packed lunar month data, two entries per year
    private static char[] monthTable = {};

    // Days per solar month
    private static char[] leapTable = {};

    private static int[] specialYears = {};


    public static int[] solarToLunar(int year, int month, int day) {
        int[] lunarArr = new int[]{lunarBaseCode, epochMonth, epochDay};
        if (year < 1901 || year > 2100) {
            return lunarArr;
        }


        int startYear = baseYear;
        int startMonth = baseMonth;
        int startDay = baseDay;
        if (year >= 2000) {
            startYear = baseYear + 99;
            lunarArr[0] += 99;
            lunarArr[1] = 11;
            lunarArr[2] = 25;
            startMonth = 1;
            startDay = 1;
        }
        int solarBase = 0;
        for(int i=startYear; i<year; i++) {
            solarBase += isLeapYear(i) ? 366 : 365;
        }
        for(int i=startMonth; i<month; i++) {
            solarBase += getMonthDays(year, i);
        }
        lunarArr[2] = lunarArr[2] + (day - startDay + solarBase);

        int lunarBase = 0;
        lunarBase = getMonthLength(lunarArr[0], lunarArr[1]);
        int leapMonth = getLeapMonth(lunarArr[0], lunarArr[1]);
        while(lunarArr[2] > lunarBase) {
            if (Math.abs(leapMonth) < Math.abs(lunarArr[1])) {
                lunarArr[0]++;
            }
            lunarArr[1] = leapMonth;
            lunarArr[2] -= lunarBase;
            lunarBase = getMonthLength(lunarArr[0], lunarArr[1]);
            leapMonth = getLeapMonth(lunarArr[0], lunarArr[1]);
        }
        return lunarArr;
    }



    public static String formatLunarDate(Context context, Calendar calendar) {
        int[] lunarDate = solarToLunar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        String lunarMonth = null;
        String[] monthNames = context.getResources()
                .getStringArray(R.array.lunar_number_digit);
        String leap = "";
        if (lunarDate[1] < 0) {
            leap = context.getString(R.string.lunar_prefix_leap);
            lunarDate[1] = -lunarDate[1];
        }
        if(lunarDate[1] == 1) {
            lunarMonth = leap + context.getString(R.string.lunar_month_name_zh);
        } else if(lunarDate[1] == 11) {
            lunarMonth = leap + context.getString(R.string.lunar_month_name_shi_yi);
        } else if(lunarDate[1] == 12) {
            lunarMonth = leap + context.getString(R.string.lunar_month_name_shi_er);
        } else {
            lunarMonth = leap + monthNames[lunarDate[1]];
        }
        lunarMonth = lunarMonth
                + context.getString(R.string.lunar_suffix_month)
                + formatLunarDay(context, lunarDate[2]);
        return lunarMonth;
    }

    public static String formatLunarDay(Context context, int day) {
        String lunarDay = null;
        if (day == 10) {
            lunarDay = context.getString(R.string.day_name_shi);
        } else if (day == 20) {
            lunarDay = context.getString(R.string.day_name_er_shi);
        } else if (day == 30) {
            lunarDay = context.getString(R.string.day_name_san_shi);
        } else {
            String[] tenDigits = context.getResources()
                    .getStringArray(R.array.lunar_number_ten);
            String[] singleDigits = context.getResources()
                    .getStringArray(R.array.lunar_number_digit);
            lunarDay = tenDigits[(day / 10)] + singleDigits[(day % 10)];
        }
        return lunarDay;
    }

    public static boolean isLeapYear(int year) {
        boolean flag = false;
        flag = year % 4 == 0;
        flag = (year % 100 != 0) ? flag : false;
        flag = (year % 400 == 0) ? true : flag;
        return flag;
    }

    public static int getMonthDays(int year, int month) {
        int days = leapTable[(month - 1)];
        days = (month == 2 && isLeapYear(year)) ? days + 1 : days;
        return days;
    }

    public static int getLeapMonth(int lunarYear, int lunarMonth) {
        int leapIndex = Math.abs(lunarMonth) + 1;

        if (lunarMonth > 0) {
            int lunarIdx = lunarYear - lunarBaseCode + yearOffset;
            int leapMonth = (monthTable[(lunarIdx * 2 + 1)] >> 4) & 0xF;
            if (leapMonth == lunarMonth) {
                leapIndex = -lunarMonth;
            }
        }
        leapIndex = leapIndex == 13 ? 1 : leapIndex;
        return leapIndex;
    }

    public static int getMonthLength(int year, int month) {
        int monthLength = 0;
        int idx = year - lunarBaseCode + yearOffset;

        if (1 <= month && month <= 8) {
            monthLength = (monthTable[(idx * 2)] >> month - 1 & 0x1) == 1 ? 0 : 1;
            return 29 + monthLength;
        } else if (9 <= month && month <= 12) {
            monthLength = (monthTable[(idx * 2 + 1)] >> month - 9 & 0x1) == 1 ? 0 : 1;
            return 29 + monthLength;
        } else {
            monthLength = (monthTable[(idx * 2 + 1)] >> 4) & 0xF;
            if (monthLength == Math.abs(month)) {
                for (int i = 0; i < specialYears.length; i++) {
                    if (specialYears[i] == idx) {
                        return 30;
                    }
                }
                return 29;
            }
            return 0;
        }
    }
}
