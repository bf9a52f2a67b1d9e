/*
 * Checks LunarCalendar's conversion of Gregorian dates to {lunar year code, month, day}, with a
 * leap month given as negative, its Chinese month-and-day text, and the length of a given lunar
 * month.
 */
package com.dravinex.zqUtil.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

	@Test
	public void solarDatesGiveTheirLunarDates() {
		// Lunar year codes count from 4597 for the year that began in 1900.
		assertArrayEquals(new int[] { 4721, 1, 1 }, LunarCalendar.solarToLunar(2024, 2, 10));
		// 2023 had a leap second month, from 22 March.
		assertArrayEquals(new int[] { 4720, -2, 1 }, LunarCalendar.solarToLunar(2023, 3, 22));
		// 4696 is 4597 + 99, the year that began in 1999: 1 January 2000 still falls in its
		// eleventh month.
		assertArrayEquals(new int[] { 4696, 11, 25 }, LunarCalendar.solarToLunar(2000, 1, 1));
		// 4600 is the year that began in 1903, and 15 February 1904 is the 30th and last day of
		// its twelfth month.
		assertArrayEquals(new int[] { 4600, 12, 30 }, LunarCalendar.solarToLunar(1904, 2, 15));
	}

	@Test
	public void lunarDateIsWrittenInChinese() {
		Context context = RuntimeEnvironment.getApplication();
		Calendar midAutumn = Calendar.getInstance();
		// Only the date is set; the time of day stays at the current time.
		midAutumn.set(2024, Calendar.SEPTEMBER, 17);
		assertEquals("八月十五", LunarCalendar.formatLunarDate(context, midAutumn));
		Calendar newYear = Calendar.getInstance();
		newYear.set(2024, Calendar.FEBRUARY, 10);
		assertEquals("正月初一", LunarCalendar.formatLunarDate(context, newYear));
	}

	@Test
	public void twelfthMonthLengthDecidesNewYearsEve() {
		// The twelfth month of the year that began in 2023 had 30 days, that of 2024 29.
		assertEquals(30, LunarCalendar.getMonthLength(4720, 12));
		assertEquals(29, LunarCalendar.getMonthLength(4721, 12));
	}
}
