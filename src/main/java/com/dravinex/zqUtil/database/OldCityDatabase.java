/*
 * Copies a second bundled city database from the city_old raw resource and looks up names in its
 * CITYOLD table through OldCityDbHelper, whose constructor runs the copy. No version is stored
 * here, so an existing file is never replaced.
 */
package com.dravinex.zqUtil.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OldCityDatabase {
	/**
	 * Copies only when the file is missing; on any failure the partial file is deleted and false
	 * returned, so the next call copies again.
	 */
	public static boolean extractOldCityDb(Context context, String moveName) {
		boolean success = true;

		File dbFile = context.getDatabasePath(moveName);
		
		if (!dbFile.exists()) {
			File dirFile = dbFile.getParentFile();
			dirFile.mkdirs();

			if (dirFile.exists()) {
				try {
					BufferedOutputStream dos = new BufferedOutputStream(
							new FileOutputStream(dbFile));
					InputStream dis = context.getResources().openRawResource(
							R.raw.city_old);

					byte[] buffer = new byte[8192];
					int count = 0;

					while (-1 != (count = dis.read(buffer))) {
						dos.write(buffer, 0, count);
					}

					dis.close();
					dos.close();

				} catch (FileNotFoundException e) {
					LogUtil.error("DBOLD", "Can not access db file.", e);
					success = false;
				} catch (IOException e) {
					LogUtil.error("DBOLD", "Access db error.", e);
					success = false;
				}
			} else {
				LogUtil.error("DBOLD", "Can not make db directory.");
				success = false;
			}
		}

		if (!success) {
			LogUtil.error("DBOLD", "extractDatabase error");
			if (dbFile.exists()) {
				dbFile.delete();
			}
		}

		return success;
	}

	/**
	 * Returns {cityname, province} of the row with this _id, or null when none matches; the helper
	 * is built on every call, so the copy check runs each time.
	 */
	public static String[] getOldCityName(Context context, int cityId) {
		String[] cityInfo = null;
		OldCityDbHelper cityDbHelper = new OldCityDbHelper(context,
				"city_old.db");
		SQLiteDatabase db = cityDbHelper.getWritableDatabase();
		Cursor cursor = db.query("CITYOLD", new String[] {
				"cityname", "province" },
				"_id=?", new String[] { "" + cityId },
				null, null, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				cityInfo = new String[2];
				cityInfo[0] = cursor.getString(cursor
						.getColumnIndex("cityname"));
				cityInfo[1] = cursor.getString(cursor
						.getColumnIndex("province"));
				LogUtil.debug("DBOLD", "getCityName city:" + cityInfo[0] + ", prov:"
						+ cityInfo[1]);
				LogUtil.info("tracer", "old getCityName city:" + cityInfo[0] + ", prov:"
						+ cityInfo[1]);
			}

			cursor.close();
		}

		db.close();

		return cityInfo;
	}

}
