/*
 * Lists cities from a local SQLite file in a grid. The constructor extracts city.db and opens it.
 * If that fails it only logs, which leaves database null. applyFilter picks the rows to show: text
 * search fills one left-aligned column with the adapter expanded, and no text shows rows ordered
 * by orderid in three centred columns. Either way the new cursor goes to the adapter, which is
 * then set on the grid.
 */
package com.dravinex.zqUtil.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;

import com.dravinex.zqUtil.database.CityDatabase;
import com.dravinex.zqUtil.database.CityDbHelper;
import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.R;

public class CityPickGridView extends GridView {

	private Context context;
	private SQLiteDatabase database;
	/**
	 * __fts__ joins py, cityname, pinyin, pyprovince, province and pinyinprovince, each preceded
	 * by '^', so one LIKE can match any of them.
	 */
	private static final String COLUMNS[] = { "_id", "cityname", "province",
			"cityname||'-'||province as __tfs__",
			"'^' || py || '^' || cityname || '^' || pinyin ||'^' || pyprovince || '^' || province || '^' || pinyinprovince as __fts__" };

	public CityPickGridView(Context context) {
		this(context,null);
	}

	public CityPickGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		try {
			CityDatabase.extractCityDb(context, "city.db");
			CityDbHelper cityDbHelper = new CityDbHelper(context, "city.db");
			database = cityDbHelper.getReadableDatabase();
		} catch (SQLiteException e) {
			LogUtil.error("CityPickGridView", "can not open database: city.db", e);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs the database the constructor opened; database is null if that failed.
	 */
	public void applyFilter(SelectableCursorAdapter adapter, String filter) {
		String where;
		String whereParams[];
		if (filter != null && filter.length() > 0) {
			LogUtil.logError("CityPickGridView", "Set search: "	+ filter);
			where = "__fts__ like ?";
			// Removes the uncertain_city text from the search before matching.
			filter = filter.replace(context.getString(R.string.uncertain_city), "");
			// The '^' anchors the search to the start of one part. "bei" matches a part beginning
			// with "bei" but not one where it only appears mid-part.
			whereParams = new String[]{"%^" + filter + "%"};
			setNumColumns(1);
			setGravity(Gravity.LEFT);
			adapter.setExpanded(true);
		} else {
			where = "orderid < 34";
			setNumColumns(3);
			setGravity(Gravity.CENTER);
			adapter.setExpanded(false);
			whereParams = null;
		}
		
		Cursor cursor = database.query("CITY", COLUMNS, where, whereParams, null, null, "orderid");
		adapter.changeCursor(cursor);
		setAdapter(adapter);
	}
}
