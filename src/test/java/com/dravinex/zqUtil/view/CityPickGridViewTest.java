/*
 * Tests the city search behind CityPickGridView (by pinyin, Chinese name and initials, plus the
 * empty search that lists auto-locate and the hot cities) and CityDatabase's nearest city for a
 * position.
 */
package com.dravinex.zqUtil.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.dravinex.zqUtil.database.CityDatabase;
import com.dravinex.zqWeather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityPickGridViewTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Each search uses a fresh grid and an adapter with no cursor; applyFilter gives the adapter
	 * the result cursor, which is returned.
	 */
	private Cursor search(String text) {
		CityPickGridView grid = new CityPickGridView(context);
		SelectableCursorAdapter adapter = new SelectableCursorAdapter(context, R.layout.city_item, null,
				new String[] { "_id", "cityname", "province" },
				new int[] { R.id.city_item_tv_name_capital_public, R.id.city_item_tv_city_public, R.id.city_item_tv_province_public });
		grid.applyFilter(adapter, text);
		return adapter.getCursor();
	}

	private static String firstCity(Cursor c) {
		// Callers pass only cursors that have rows: on an empty one moveToFirst returns false and
		// getString would fail.
		c.moveToFirst();
		return c.getString(c.getColumnIndex("cityname"));
	}

	@Test
	public void findsCitiesByPinyinNameAndInitials() {
		assertEquals("北京", firstCity(search("beij")));
		assertEquals("杭州", firstCity(search("杭州市")));
		Cursor byInitials = search("gz");
		// Initials match more than one city, and 广州 sorts first among them.
		assertTrue(byInitials.getCount() >= 2);
		assertEquals("广州", firstCity(byInitials));
		assertEquals(0, search("zzzz").getCount());
	}

	@Test
	public void emptySearchShowsAutoLocateAndTheHotCities() {
		Cursor hot = search(null);
		// 34 rows: the auto-locate entry first, then the hot cities.
		assertEquals(34, hot.getCount());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auto_locate), firstCity(hot));
	}

	@Test
	public void locatedPositionGivesTheNearestCityButNeverTheLocateEntry() {
		// Between Suzhou (31.30, 120.59) and Wuxi (31.49, 120.31), nearer Suzhou.
		assertEquals("苏州", CityDatabase.getCityByLatLon(context, 31.32, 120.55)[0]);
		// Positions far from every city give null, neither a distant city nor the auto-locate
		// entry.
		assertNull(CityDatabase.getCityByLatLon(context, 0, 0));
		assertNull(CityDatabase.getCityByLatLon(context, 60, 10));
	}
}
