/*
 * Checks the festival lookups against the packaged database and the app's name arrays through a
 * Robolectric application context. Solar terms are found only on their exact day. Every festival
 * or term name the lookups can return must have stored text. A database file deleted before its
 * helper opens it must be copied again by the next lookup. Today's festivals and the nearest one
 * must resolve back to stored entries.
 */
package com.dravinex.zqUtil.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;

import com.dravinex.zqWeather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FestivalDatabaseTest {

	/**
	 * One application context serves every test; each lookup is given it to reach the database and
	 * the string resources.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void solarTermDayGivesItsNameAndText() {
		// A term resolves only on its own day: 2024-04-04 gives 清明, and the following day,
		// 2024-04-05, gives null.
		assertEquals("清明", FestivalDatabase.getSolarTermName(context, 2024, 4, 4));
		assertEquals("冬至", FestivalDatabase.getSolarTermName(context, 2024, 12, 21));
		assertNull(FestivalDatabase.getSolarTermName(context, 2024, 4, 5));
		// The returned array is read by index: entry 1 must hold non-empty text and entry 2 the
		// romanised key for 清明.
		String[] info = FestivalDatabase.queryJieqi(context, "清明");
		assertEquals("qingming", info[2]);
		assertTrue(info[1].length() > 0);
	}

	@Test
	public void everyFestivalTheLookupsCanNameHasItsText() {
		// The lunar and solar name arrays are checked in one loop; each entry is passed as the
		// assertion message, so a failure names the missing festival.
		for (int names : new int[] { R.array.lunar_festival_names, R.array.solar_festival_names }) {
			for (String name : context.getResources().getStringArray(names)) {
				assertNotNull(name, FestivalDatabase.queryFestival(context, name));
			}
		}
		for (String name : context.getResources().getStringArray(R.array.solar_term_name)) {
			assertNotNull(name, FestivalDatabase.queryJieqi(context, name));
		}
		// These three names come from single string resources rather than the arrays above, so
		// they are checked on their own.
		for (int name : new int[] { R.string.mothers_day, R.string.fathers_day, R.string.newyear_2 }) {
			assertNotNull(FestivalDatabase.queryFestival(context, context.getString(name)));
		}
		// The festival 清明节 is looked up through queryFestival, separately from the solar term 清明
		// queried through queryJieqi.
		assertNotNull(FestivalDatabase.queryFestival(context, "清明节"));
	}

	@Test
	public void aHelperThatFindsNoCopyLeavesNoEmptyFileSoTheNextLookupCopiesAgain() {
		// Each of the three helpers is given the same treatment: its database file is removed,
		// then it is opened.
		for (SQLiteOpenHelper helper : new SQLiteOpenHelper[] { new FestivalDbHelper(context),
				new CityDbHelper(context, "city.db"), new OldCityDbHelper(context, "city_old.db") }) {
			// As after a failed copy: the file is gone when the helper opens it.
			context.getDatabasePath(helper.getDatabaseName()).delete();
			// Opening is allowed to fail and the exception is swallowed; what matters is that a
			// failed open does not leave an empty file behind, since a lookup finding a file would
			// skip the copy and then find no data.
			try {
				helper.getWritableDatabase();
			} catch (SQLiteException expected) {
			}
		}
		// Each lookup here must recopy its database, so non-null text and known city names (101 is
		// 北京, 2002 is 上海) prove the copy ran again.
		assertNotNull(FestivalDatabase.queryJieqi(context, "清明"));
		assertEquals("北京", CityDatabase.getCityName(context, 101)[0]);
		assertEquals("上海", OldCityDatabase.getOldCityName(context, 2002)[0]);
	}

	@Test
	public void todaysAndNearestFestivalsAreKnownFestivals() {
		// The array always has three slots, any of which may be null: slots 0 and 1 resolve
		// through queryFestival and slot 2 through queryJieqi.
		String[] today = FestivalDatabase.getTodayFestivals(context);
		assertEquals(3, today.length);
		if (today[0] != null) assertNotNull(FestivalDatabase.queryFestival(context, today[0]));
		if (today[1] != null) assertNotNull(FestivalDatabase.queryFestival(context, today[1]));
		if (today[2] != null) assertNotNull(FestivalDatabase.queryJieqi(context, today[2]));
		FestivalInfo nearest = FestivalDatabase.getNearestFestival(context);
		if (nearest != null) {
			// The nearest festival must be between today and nine days ahead; for example, one
			// three days away has a dayOffset of 3.
			assertTrue(nearest.dayOffset >= 0 && nearest.dayOffset < 10);
			assertNotNull(FestivalDatabase.queryFestival(context, nearest.festivalName));
		}
	}
}
