/*
 * Converts Gregorian dates from 1901 to 2100 into lunar year, month and day using a packed
 * per-year table, and formats the lunar month and day as resource strings. solarToLunar counts
 * solar days from a fixed anchor date, then walks forward through lunar months with getMonthLength
 * and getLeapMonth. Both of those index monthTable by the lunar year minus lunarBaseCode. Leap
 * months travel as negative month numbers, which formatLunarDate turns into a prefix.
 */
package com.dravinex.zqUtil.misc;

import android.content.Context;

import com.dravinex.zqWeather.R;

import java.util.Calendar;

public class LunarCalendar {

    /**
     * Solar date from which solarToLunar counts for years before 2000, paired with lunar month
     * epochMonth, day epochDay of year lunarBaseCode.
     */
    private static int baseYear = 1901;
    private static int baseMonth = 1;
    private static int baseDay = 1;

    private static int yearOffset = 0;
    /**
     * Lunar year value matched to table index 0; getMonthLength and getLeapMonth subtract it from
     * a year to get the index.
     */
    private static int lunarBaseCode = 4597;



    private static int epochMonth = 11;
    private static int epochDay = 11;

    // Packed lunar month data, two entries per year (lunar years 1900..2100, from ICU's ChineseCalendar)
    private static char[] monthTable = {
            0x2d, 0x84, 0xad, 0x08, 0x5a, 0x01, 0xd5, 0x54, 0xb4, 0x09, 0x64, 0x05, 0x59, 0x45, 0x95, 0x0a,
            0xa6, 0x04, 0x55, 0x24, 0xad, 0x08, 0x5a, 0x62, 0xda, 0x04, 0xb4, 0x05, 0xb4, 0x55, 0x52, 0x0d,
            0x94, 0x0a, 0x4e, 0x3a, 0x56, 0x02, 0x6d, 0x71, 0x6d, 0x01, 0xda, 0x02, 0xf2, 0x62, 0xa9, 0x05,
            0x49, 0x0d, 0x2a, 0x45, 0x2b, 0x09, 0x56, 0x01, 0xb5, 0x20, 0x6d, 0x01, 0x59, 0x69, 0xd4, 0x0a,
            0xa8, 0x05, 0xa9, 0x56, 0xa5, 0x04, 0x2b, 0x09, 0x9e, 0x38, 0xb6, 0x08, 0xec, 0x74, 0x6c, 0x05,
            0xd4, 0x0a, 0xe4, 0x6a, 0x52, 0x05, 0x95, 0x0a, 0x5a, 0x42, 0x5b, 0x04, 0xb6, 0x04, 0xb4, 0x22,
            0x6a, 0x05, 0x52, 0x75, 0xc9, 0x0a, 0x52, 0x05, 0x35, 0x55, 0x4d, 0x02, 0x5b, 0x02, 0x5e, 0x31,
            0xb5, 0x02, 0x6a, 0x8a, 0x68, 0x05, 0xa9, 0x0a, 0x8a, 0x6a, 0x2a, 0x05, 0x2d, 0x09, 0xaa, 0x48,
            0x5a, 0x01, 0xb5, 0x09, 0xb0, 0x39, 0x64, 0x05, 0x25, 0x75, 0x95, 0x0a, 0x96, 0x04, 0x4d, 0x54,
            0xad, 0x04, 0xda, 0x04, 0xd4, 0x44, 0xb4, 0x05, 0x54, 0x85, 0x52, 0x0d, 0x92, 0x0a, 0x56, 0x6a,
            0x56, 0x02, 0x6d, 0x02, 0x6a, 0x41, 0xda, 0x02, 0xb2, 0xa1, 0xa9, 0x05, 0x49, 0x0d, 0x4a, 0x7d,
            0x2a, 0x09, 0x56, 0x01, 0xad, 0x50, 0x6d, 0x01, 0xd9, 0x02, 0xd1, 0x3a, 0xa8, 0x05, 0x29, 0x85,
            0xa5, 0x0c, 0x2a, 0x09, 0x96, 0x58, 0xb6, 0x08, 0x6c, 0x09, 0x64, 0x45, 0xd4, 0x0a, 0xa4, 0x05,
            0x51, 0x25, 0x95, 0x0a, 0x2a, 0x72, 0x5b, 0x04, 0xb6, 0x04, 0xac, 0x52, 0x6a, 0x05, 0xd2, 0x0a,
            0xc2, 0x4a, 0x4a, 0x05, 0x55, 0x94, 0x2d, 0x0a, 0x5a, 0x02, 0x75, 0x61, 0xb5, 0x01, 0x6a, 0x03,
            0x61, 0x45, 0xa9, 0x0a, 0x4a, 0x05, 0x25, 0x25, 0x2d, 0x09, 0x9a, 0x68, 0xda, 0x00, 0xb5, 0x09,
            0xa8, 0x59, 0x54, 0x0b, 0xa4, 0x0a, 0x91, 0x3a, 0x96, 0x04, 0xad, 0xb0, 0xad, 0x04, 0xda, 0x04,
            0xf4, 0x62, 0xb4, 0x05, 0x54, 0x0b, 0x44, 0x5d, 0x52, 0x0a, 0x95, 0x04, 0x55, 0x22, 0x6d, 0x02,
            0x5a, 0x71, 0xda, 0x02, 0xaa, 0x05, 0xb2, 0x55, 0x49, 0x0b, 0x4a, 0x0a, 0x2d, 0x39, 0x36, 0x01,
            0x6d, 0x80, 0x6d, 0x01, 0xd9, 0x02, 0xe9, 0x6a, 0xa8, 0x05, 0x29, 0x0b, 0x9a, 0x4c, 0xaa, 0x08,
            0xb6, 0x08, 0xb4, 0x38, 0x6c, 0x09, 0x54, 0x75, 0xd4, 0x0a, 0xa4, 0x05, 0x45, 0x55, 0x95, 0x0a,
            0x9a, 0x04, 0x55, 0x44, 0xb6, 0x04, 0x6a, 0x82, 0x6a, 0x05, 0xd2, 0x0a, 0x92, 0x6a, 0x4a, 0x05,
            0x55, 0x0a, 0x2a, 0x4a, 0x5a, 0x02, 0xb5, 0x02, 0xb2, 0x31, 0x69, 0x03, 0x31, 0x73, 0xa9, 0x0a,
            0x4a, 0x05, 0x2d, 0x55, 0x2d, 0x09, 0x5a, 0x01, 0xd5, 0x48, 0x74, 0x09, 0x68, 0x89, 0x54, 0x0b,
            0xa4, 0x0a, 0xa9, 0x6a, 0x95, 0x04, 0xad, 0x08, 0x6a, 0x44, 0xba, 0x04, 0x74, 0x05, 0xb0, 0x25,
            0x54, 0x0b
    };

    // Days per solar month
    private static char[] leapTable = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    // Table indexes of the years whose leap month has 30 days
    private static int[] specialYears = {6, 14, 17, 19, 22, 25, 33, 36, 38, 41, 44, 52, 55, 79, 87, 117, 136, 147, 150, 155, 158, 185, 193};


    public static int[] solarToLunar(int year, int month, int day) {
        // Years outside 1901..2100 get this anchor array back unchanged.
        int[] lunarArr = new int[]{lunarBaseCode, epochMonth, epochDay};
        if (year < 1901 || year > 2100) {
            return lunarArr;
        }


        int startYear = baseYear;
        int startMonth = baseMonth;
        int startDay = baseDay;
        // From 2000 on, counting starts at solar 1 January 2000, paired with lunar month 11, day
        // 25 of the base year plus 99. This keeps both day-counting loops short.
        if (year >= 2000) {
            startYear = baseYear + 99;
            lunarArr[0] += 99;
            lunarArr[1] = 11;
            lunarArr[2] = 25;
            startMonth = 1;
            startDay = 1;
        }
        // Counts days from the anchor's 1 January to the 1st of the target month: whole years
        // first, then the earlier months of the target year.
        int solarBase = 0;
        for(int i=startYear; i<year; i++) {
            solarBase += isLeapYear(i) ? 366 : 365;
        }
        for(int i=startMonth; i<month; i++) {
            solarBase += getMonthDays(year, i);
        }
        // The day field now holds the anchor day plus every elapsed day. For example, 3 February
        // 1901 gives 11 + 2 + 31 = 44 days into lunar month 11.
        lunarArr[2] = lunarArr[2] + (day - startDay + solarBase);

        int lunarBase = 0;
        lunarBase = getMonthLength(lunarArr[0], lunarArr[1]);
        int leapMonth = getLeapMonth(lunarArr[0], lunarArr[1]);
        // Subtracts whole lunar month lengths until the day fits. getLeapMonth yields the
        // following month, and a drop in its absolute value, as from 12 to 1, moves to the next
        // year.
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
        // Calendar.MONTH is zero-based, hence the +1.
        int[] lunarDate = solarToLunar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        String lunarMonth = null;
        String[] monthNames = context.getResources()
                .getStringArray(R.array.lunar_number_digit);
        String leap = "";
        // A negative month marks a leap month. It gets the leap prefix and is made positive for
        // the name lookup.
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
            // Months 2 to 10 use their number as the index into lunar_number_digit.
            lunarMonth = leap + monthNames[lunarDate[1]];
        }
        lunarMonth = lunarMonth
                + context.getString(R.string.lunar_suffix_month)
                + formatLunarDay(context, lunarDate[2]);
        return lunarMonth;
    }

    /**
     * Builds other days from the tens and units entries: 23 gives tenDigits[2] + singleDigits[3],
     * and 5 gives tenDigits[0] + singleDigits[5].
     */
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

    /**
     * Gregorian rule: divisible by 4, except centuries not divisible by 400. For example, 2024 and
     * 2000 are true and 1900 is false.
     */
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

    /**
     * Returns the month that follows lunarMonth, normally abs(month) + 1 with 13 wrapping to 1.
     * When a positive month equals the leap month in the high 4 bits of the year's second byte, it
     * returns that month negated to mean its leap repeat. For example, 12 gives 1, -4 gives 5, and
     * 4 gives -4 in a year whose leap month is 4.
     */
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

    /**
     * Reads regular month lengths from the year's two table bytes: a set bit means 29 days and a
     * clear bit means 30.
     */
    public static int getMonthLength(int year, int month) {
        int monthLength = 0;
        int idx = year - lunarBaseCode + yearOffset;

        if (1 <= month && month <= 8) {
            // Shift binds looser than subtraction and tighter than &, so this tests bit month-1 of
            // the first byte; month 3 tests bit 2.
            monthLength = (monthTable[(idx * 2)] >> month - 1 & 0x1) == 1 ? 0 : 1;
            return 29 + monthLength;
        } else if (9 <= month && month <= 12) {
            // Months 9 to 12 use bits 0 to 3 of the second byte.
            monthLength = (monthTable[(idx * 2 + 1)] >> month - 9 & 0x1) == 1 ? 0 : 1;
            return 29 + monthLength;
        } else {
            // For a negative month, the high nibble of the second byte must name the same month.
            // Then the listed special years give 30 days and others give 29, while a non-matching
            // leap month has length 0.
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
