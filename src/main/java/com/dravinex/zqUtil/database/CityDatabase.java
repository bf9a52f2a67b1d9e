/*
 * Copies a bundled city database out of the app's raw resources into the app database directory
 * and answers lookups against its CITY table. Each lookup builds a CityDbHelper, whose constructor
 * calls extractCityDb, so the file is checked before every query. When the version stored under
 * DbVersion in MyPref differs from 77, the file is also replaced. Each lookup opens the database,
 * reads at most the first matching row into a two-element array, closes cursor and database, and
 * returns null when nothing matches.
 */
package com.dravinex.zqUtil.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDatabase {
	/**
	 * Returns false when the directory cannot be made or the copy throws; the partial file is then
	 * deleted, so the next call copies again.
	 */
	public static boolean extractCityDb(Context context, String moveName) {
		boolean success = true;

		File dbFile = context.getDatabasePath(moveName);
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		int oldVersion = sharedPreferences.getInt("DbVersion", 0);

		// The new version is saved before the copy, so a failed copy is retried later only because
		// the file is missing, not because the version differs.
		if (oldVersion != 77) {
			LogUtil.info("DB", "extractDatabase: old version is " + oldVersion
					+ ", new version is 77");
			if (dbFile.exists()) {
				dbFile.delete();
			}

			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("DbVersion", 77);
			editor.commit();
		}

		if (!dbFile.exists()) {
			File dirFile = dbFile.getParentFile();
			dirFile.mkdirs();

			if (dirFile.exists()) {
				try {
					BufferedOutputStream dos = new BufferedOutputStream(
							new FileOutputStream(dbFile));
					InputStream dis = context.getResources().openRawResource(
							R.raw.city);

					// Copies in 8192-byte chunks; read returns -1 at end of stream, and only the
					// count bytes actually read are written each time.
					byte[] buffer = new byte[8192];
					int count = 0;

					while (-1 != (count = dis.read(buffer))) {
						dos.write(buffer, 0, count);
					}

					dis.close();
					dos.close();

				} catch (FileNotFoundException e) {
					LogUtil.error("DB", "Can not access db file.", e);
					success = false;
				} catch (IOException e) {
					LogUtil.error("DB", "Access db error.", e);
					success = false;
				}
			} else {
				LogUtil.error("DB", "Can not make db directory.");
				success = false;
			}
		}

		if (!success) {
			LogUtil.error("DB", "extractDatabase error");
			if (dbFile.exists()) {
				dbFile.delete();
			}
		}

		return success;
	}

	/**
	 * Looks up by primary key, passing the id as a string argument, and returns {cityname,
	 * province} or null when no row has that _id.
	 */
	public static String[] getCityName(Context context, int cityId) {
		String[] cityInfo = null;
		CityDbHelper cityDbHelper = new CityDbHelper(context,
				"city.db");
		SQLiteDatabase db = cityDbHelper.getWritableDatabase();
		Cursor cursor = db.query("CITY", new String[] {
				"cityname", "province" }, "_id=?",
				new String[] { "" + cityId }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				cityInfo = new String[2];
				cityInfo[0] = cursor.getString(cursor
						.getColumnIndex("cityname"));
				cityInfo[1] = cursor.getString(cursor
						.getColumnIndex("province"));
				LogUtil.debug("DB", "getCityName city:" + cityInfo[0] + ", prov:"
						+ cityInfo[1]);
			}

			cursor.close();
		}

		db.close();

		return cityInfo;
	}

	/**
	 * Finds a row with the same city name but a different _id; slot 0 holds that _id as a string
	 * and slot 1 its province.
	 */
	public static String[] getCityByNameExcludingId(Context context,String city , int id) {
		String[] cityInfo = null;
		CityDbHelper cityDbHelper = new CityDbHelper(context,
				"city.db");
		SQLiteDatabase db = cityDbHelper.getWritableDatabase();
		Cursor cursor = db.query("CITY", new String[] {
				"_id", "province" }, "cityname=? and _id<>?",
				new String[] { "" + city ,""+id}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				cityInfo = new String[2];
				cityInfo[0] = cursor.getString(cursor
						.getColumnIndex("_id"));
				cityInfo[1] = cursor.getString(cursor
						.getColumnIndex("province"));
				LogUtil.debug("DB", "getCityName cityid:" + cityInfo[0] + ", prov:"
						+ cityInfo[1]);
				LogUtil.info("tracer", "new getCityName cityid:" + cityInfo[0] + ", prov:"
						+ cityInfo[1]);
			}

			cursor.close();
		}

		db.close();

		return cityInfo;
	}

	public static String[] getCityByNameAndProvince(Context context,String city ,String prov) {
		String[] cityInfo = null;
		CityDbHelper cityDbHelper = new CityDbHelper(context,
				"city.db");
		SQLiteDatabase db = cityDbHelper.getWritableDatabase();
		Cursor cursor=null;
		// TextUtils.isEmpty treats null and "" alike, falling back to a match on name alone, which
		// returns whichever matching row comes first.
		if(TextUtils.isEmpty(prov)){
			 cursor = db.query("CITY", new String[] {
					"_id", "province" }, "cityname=?",
					new String[] { "" + city}, null, null, null);
		}else{
			 cursor = db.query("CITY", new String[] {
						"_id", "province" }, "cityname=? and province=?",
						new String[] { "" + city ,""+prov}, null, null, null);
		}
		if (cursor != null) {
			if (cursor.moveToNext()) {
				cityInfo = new String[2];
				cityInfo[0] = cursor.getString(cursor
						.getColumnIndex("_id"));
				cityInfo[1] = cursor.getString(cursor
						.getColumnIndex("province"));
				LogUtil.debug("DB", "getCityName cityid:" + cityInfo[0] + ", prov:"
						+ cityInfo[1]);
				LogUtil.info("tracer", "new getCityName cityid:" + cityInfo[0] + ", prov:"
						+ cityInfo[1]);
			}

			cursor.close();
		}

		db.close();

		return cityInfo;
	}

	/**
	 * 查询最接近给定经纬度的城市
	 */
	public static String[] getCityByLatLon(Context context, double lat,
			double lon) {

		LogUtil.debug("DB", "getCityByLat lat:" + lat + ", lon:" + lon);

		String cityAndProv[] = null;
		CityDbHelper cityDbHelper = new CityDbHelper(context,
				"city.db");
		SQLiteDatabase db = cityDbHelper.getWritableDatabase();
		// The inner select takes absolute latitude and longitude differences; rows within 2 on
		// both axes are kept, _id 1 is left out, and their sum orders rows nearest first. For
		// 30.5, 114.3 a row at 30.6, 114.0 scores 0.1 + 0.3 = 0.4.
		String sql = "select *,(lat1+lon1) as latAndlon from (select " + "_id"
				+ "," + "cityname" + "," + "province" + ","
				+ "abs(" + "lat" + "-?) as lat1 ," + "abs("
				+ "lon" + "-?) as lon1 from "
				+ "CITY" + ") as cityInfo where lat1<2 and "
				+ "lon1<2 and " + "_id!=1" + " order by latAndlon asc";

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(lat),
				String.valueOf(lon) });
		// A row is read only when lat or lon exceeds 0.0001, so (0, 0) or negative values on both
		// axes return null.
		if ((lat > 0.0001 || lon > 0.0001)
				&& null != cursor) {
			if (cursor.moveToNext()) {
				cityAndProv = new String[2];
				cityAndProv[0] = cursor.getString(cursor
						.getColumnIndex("cityname"));
				cityAndProv[1] = cursor.getString(cursor
						.getColumnIndex("province"));
				LogUtil.debug("DB", "getCityByLatLon city:" + cityAndProv[0]
						+ ", prov:" + cityAndProv[1]);

			}
			cursor.close();
		}
		db.close();

		return cityAndProv;
	}
}
