/*
 * Serves festival and solar-term data. extractFestivalDb copies a bundled festival database into
 * place, and queryFestival and queryJieqi read rows from its festival and jieqi tables through
 * FestivalDbHelper, whose constructor runs the extraction first. The date methods convert a
 * Gregorian date with LunarCalendar and match it against parallel int and string resource arrays,
 * plus solar-term dates from a coefficient table. Those dates sit in a static cache shared by
 * getSolarTermName and getSolarTermDay, rebuilt whenever the two-digit year differs from the
 * cached one.
 */
package com.dravinex.zqUtil.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.LunarCalendar;
import com.dravinex.zqWeather.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class FestivalDatabase
{
	// index 0 holds the cached two-digit year, 1..24 hold month*100+day of each solar term
	private static int solarTermDays[] = new int[25];

	/**
	 * Per-term base values in the order of the solar_term_name array; a year term is added and the
	 * sum truncated to give each day of month.
	 */
	private static float solarTermCoefficients[] = { 5.4055f, 20.1200f, 3.87f,
			18.73f, 5.63f, 20.6460f, 4.81f, 20.10f, 5.52f, 21.0400f, 5.678f,
			21.3700f, 7.108f, 22.8300f, 7.50f, 23.1300f, 7.6460f, 23.0420f, 8.318f, 
			23.4380f, 7.438f, 22.3600f, 7.18f, 21.9400f };

	/**
	 * A stored festivalDbVersion other than 4 deletes the file, the raw festival resource is
	 * copied when the file is missing, and any failure deletes the partial file and returns false.
	 */
	public static boolean extractFestivalDb(Context context)
	{
		boolean success = true;

		File dbFile = context.getDatabasePath("festival.db");
		SharedPreferences sharedPreferences = context.getSharedPreferences( "MyPref", Context.MODE_PRIVATE);
		int originVersion = sharedPreferences.getInt("festivalDbVersion", 0);

		if (originVersion != 4)
		{
			if (dbFile.exists())
			{
				dbFile.delete();
			}

			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("festivalDbVersion", 4);
			editor.commit();
		}

		if (!dbFile.exists())
		{
			File dirFile = dbFile.getParentFile();
			dirFile.mkdirs();

			if (dirFile.exists())
			{
				try
				{
					BufferedOutputStream dos = new BufferedOutputStream( new FileOutputStream(dbFile));
					InputStream dis = context.getResources().openRawResource(R.raw.festival);

					byte[] buffer = new byte[8192];
					int count = 0;

					while (-1 != (count = dis.read(buffer)))
					{
						dos.write(buffer, 0, count);
					}

					dis.close();
					dos.close();

				}
				catch (FileNotFoundException e)
				{
					LogUtil.error("FestivalDb", "Can not access db file.", e);
					success = false;
				}
				catch (IOException e)
				{
					LogUtil.error("FestivalDb", "Access db error.", e);
					success = false;
				}
			}
			else
			{
				LogUtil.error("FestivalDb", "Can not make db directory.");
				success = false;
			}
		}

		if (!success)
		{
			LogUtil.error("FestivalDb", "extractDatabase error");
			if (dbFile.exists())
			{
				dbFile.delete();
			}
		}

		return success;
	}

	/**
	 * Returns {name, illustrate, image} of the first festival row whose name equals key, or null.
	 */
	public static String[] queryFestival(Context context, String key)
	{
		String[] festivalResult = null;

		LogUtil.debug("FestivalDb", "query festival: " + key);

		FestivalDbHelper festivalDbHelper = new FestivalDbHelper(context);
		SQLiteDatabase db = festivalDbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from festival where name=?",new String[] { key });
		if (cursor != null)
		{
			if (cursor.moveToNext())
			{
				festivalResult = new String[3];
				festivalResult[0] = cursor.getString(cursor.getColumnIndex("name"));
				festivalResult[1] = cursor.getString(cursor.getColumnIndex("illustrate"));
				festivalResult[2] = cursor.getString(cursor.getColumnIndex("image"));
				
			}
			cursor.close();
		}

		db.close();

		return festivalResult;
	}
	
	/**
	 * Same as queryFestival, but reads the jieqi table.
	 */
	public static String[] queryJieqi(Context context, String key)
	{
		String[] jieqiResult = null;

		LogUtil.debug("FestivalDb", "query jieqi: " + key);

		FestivalDbHelper festivalDbHelper = new FestivalDbHelper(context);
		SQLiteDatabase db = festivalDbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from jieqi where name=?",new String[] { key });
		if (cursor != null)
		{
			if (cursor.moveToNext())
			{
				jieqiResult = new String[3];
				jieqiResult[0] = cursor.getString(cursor.getColumnIndex("name"));
				jieqiResult[1] = cursor.getString(cursor.getColumnIndex("illustrate"));
				jieqiResult[2] = cursor.getString(cursor.getColumnIndex("image"));
				
			}
			cursor.close();
		}

		db.close();

		return jieqiResult;
	}

	/**
	 * Slot 0 holds the lunar festival, 1 the solar festival and 2 the solar term for today; any
	 * slot is null when nothing matches.
	 */
	public static String[] getTodayFestivals(Context context)
	{
		String[] temp = new String[3];

		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		int[] l = LunarCalendar.solarToLunar(year, month, dayOfMonth);
		int i_I = l[0];
		int i_m = l[1];
		int i_d = l[2];

		temp[0] = findLunarFestival(context, i_I, i_m, i_d);

		temp[1] = findSolarFestival(context, month, dayOfMonth, dayOfWeek);

		temp[2] = getSolarTermName(context, year, month, dayOfMonth);

		return temp;
	}

	public static FestivalInfo getNearestFestival(Context context)
	{
		FestivalInfo result = null;

		int offset;
		String nearestFestivalName = null;
		Calendar c = Calendar.getInstance();
		long today = System.currentTimeMillis();

		// Checks today and the next nine days; the first day with a lunar festival, else a solar
		// festival, else the solar term 清明, ends the search, and offset then holds the days ahead.
		for (offset = 0; offset < 10; ++offset)
		{
			c.setTimeInMillis(today + (long) offset * 24L * 3600L * 1000L);

			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH) + 1;
			int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
			int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

			int l[] = LunarCalendar.solarToLunar(year, month, dayOfMonth);
			int i_I = l[0];
			int i_m = l[1];
			int i_d = l[2];

			nearestFestivalName = findLunarFestival(context, i_I, i_m, i_d);

			if (nearestFestivalName == null)
			{
				nearestFestivalName = findSolarFestival(context, month,
						dayOfMonth, dayOfWeek);
			}

			if (nearestFestivalName != null)
			{
				break;
			}

			String solarTerm = getSolarTermName(context, year,
					month, dayOfMonth);

			if (solarTerm != null && solarTerm.equals("清明"))
			{
				nearestFestivalName = "清明节";
				break;
			}
		}

		// offset is used only with a found name, so a loop that runs out at 10 yields null.
		if (nearestFestivalName != null)
		{
			result = new FestivalInfo();
			result.festivalName = nearestFestivalName;
			result.dayOffset = offset;
		}

		return result;
	}

	private static String findLunarFestival(Context context, int i_I, int i_m,
			int i_d)
	{
		String result = null;

		// the 29th of the twelfth lunar month is New Year's Eve only when that month has 29 days
		if (Math.abs(i_m) == 12 && i_d == 29)
		{
			// When the twelfth month has 30 days, its 29th returns null without consulting the
			// table.
			int monthLength = LunarCalendar.getMonthLength(i_I, i_m);

			if (monthLength == 29)
			{
				result = context.getResources().getStringArray(R.array.lunar_festival_names)[8];
			}
		}
		else
		{
			int[] today = context.getResources().getIntArray(R.array.lunar_festival_today);
			// Encodes the lunar date as month*100+day, e.g. the 15th of the first month becomes
			// 115; the name comes from the same index of lunar_festival_names.
			int todayNumber = Math.abs(i_m) * 100 + i_d;

			for (int i = 0; i < today.length; ++i)
			{
				if (today[i] == todayNumber)
				{
					result = context.getResources().getStringArray(R.array.lunar_festival_names)[i];
					break;
				}
			}
		}

		return result;
	}

	private static String findSolarFestival(Context context, int month,
			int dayOfMonth, int dayOfWeek)
	{
		String result = null;

		int[] today = null;
		int todayNumber;

		// Calendar.SUNDAY is 1 and THURSDAY is 5, so these ranges pick the second Sunday of May
		// (8–14), the third Sunday of June (15–21) and the fourth Thursday of November (22–28).
		if (month == 5)
		{
			if (dayOfWeek == 1 && dayOfMonth > 7 && dayOfMonth <= 14)
			{
				result = context.getString(R.string.mothers_day);
			}
		}
		else if (month == 6)
		{
			if (dayOfWeek == 1 && dayOfMonth > 14 && dayOfMonth <= 21)
			{
				result = context.getString(R.string.fathers_day);
			}
		}
		else if (month == 11)
		{
			if (dayOfWeek == 5 && dayOfMonth > 21 && dayOfMonth <= 28)
			{
				result = context.getString(R.string.newyear_2);
			}
		}

		// Fixed dates match month*100+day, e.g. 1 October is 1001, with the name at the same index
		// in solar_festival_names.
		if (result == null)
		{
			today = context.getResources().getIntArray(R.array.solar_festival_today);
			todayNumber = month * 100 + dayOfMonth;

			for (int i = 0; i < today.length; ++i)
			{
				if (today[i] == todayNumber)
				{
					result = context.getResources().getStringArray(R.array.solar_festival_names)[i];
					break;
				}
			}
		}

		return result;
	}

	public static String getSolarTermName(Context context, int year, int month,
			int dayOfMonth)
	{
		String result = null;

		year = year % 100;

		if (solarTermDays[0] != year)
		{
			LogUtil.debug("FestivalDb", "year = " + year);

			// Each day is the truncated coefficient + 0.2422*yy − yy/4, using (yy−1)/4 for the
			// first four terms. For 2024 d is 5.8128, and term 0 gives 5.4055 + 5.8128 − 5 = 6.22,
			// truncated to 6.
			float d = 0.2422f * year;
			int baseDay;

			solarTermDays[0] = year;

			for (int i = 0; i < 24; ++i)
			{
				if (i < 4)
				{
					baseDay = (year - 1) / 4;
				}
				else
				{
					baseDay = year / 4;
				}

				solarTermDays[i + 1] = (int) (solarTermCoefficients[i] + d - baseDay);
			}

			// Fixed one-day adjustments for the listed two-digit years only; index k here is term
			// k−1.
			if (year == 26)
			{
				solarTermDays[4] = 18;
			}
			else if (year == 84)
			{
				++solarTermDays[6];
			}
			else if (year == 8)
			{
				++solarTermDays[10];
			}
			else if (year == 16)
			{
				++solarTermDays[13];
			}
			else if (year == 2)
			{
				++solarTermDays[15];
			}
			else if (year == 89)
			{
				++solarTermDays[20];
				++solarTermDays[21];
			}
			else if (year == 21)
			{
				--solarTermDays[24];
			}
			else if (year == 19)
			{
				--solarTermDays[1];
			}

			// Terms come two per month, so term i falls in month i/2+1; adding 100 times that
			// turns term 0's day 6 into 106 and term 4's day 5 into 305.
			for (int i = 0; i < 24; ++i)
			{
				solarTermDays[i + 1] += 100 * (i / 2 + 1);
			}
		}

		// Returns the name of the first term whose encoded date equals month*100+dayOfMonth, or
		// null.
		for (int i = 0; i < 24; ++i)
		{
			int a = month * 100 + dayOfMonth;

			if (a == solarTermDays[i + 1])
			{
				result = context.getResources().getStringArray(R.array.solar_term_name)[i];
				break;
			}
		}

		return result;
	}

	/**
	 * Returns the encoded month*100+day of term id modulo 24 for the current year; its rebuild
	 * block fills the same cache as getSolarTermName, so both must compute identically.
	 */
	public static int getSolarTermDay(int id)
	{
		id = id % 24;

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR) % 100;

		if (solarTermDays[0] != year)
		{
			LogUtil.debug("FestivalDb", "year = " + year);

			float d = 0.2422f * year;
			int baseDay;

			solarTermDays[0] = year;

			for (int i = 0; i < 24; ++i)
			{
				if (i < 4)
				{
					baseDay = (year - 1) / 4;
				}
				else
				{
					baseDay = year / 4;
				}

				solarTermDays[i + 1] = (int) (solarTermCoefficients[i] + d - baseDay);
			}

			if (year == 26)
			{
				solarTermDays[4] = 18;
			}
			else if (year == 84)
			{
				++solarTermDays[6];
			}
			else if (year == 8)
			{
				++solarTermDays[10];
			}
			else if (year == 16)
			{
				++solarTermDays[13];
			}
			else if (year == 2)
			{
				++solarTermDays[15];
			}
			else if (year == 89)
			{
				++solarTermDays[20];
				++solarTermDays[21];
			}
			else if (year == 21)
			{
				--solarTermDays[24];
			}
			else if (year == 19)
			{
				--solarTermDays[1];
			}

			for (int i = 0; i < 24; ++i)
			{
				solarTermDays[i + 1] += 100 * (i / 2 + 1);
			}
		}

		return solarTermDays[id + 1];
	}
}
