/*
 * Creates the weathers table in data.db. It has fixed columns for city identity, flags and
 * timestamps, then one TEXT column per public instance field of WeatherXml and one
 * living_-prefixed TEXT column per field of LivingXml, which WeatherDb reads and writes by name.
 * Any version change drops the table with all stored weather and rebuilds it. Adding a field to
 * those classes therefore needs a higher version number before existing databases gain the column.
 */
package com.dravinex.zqUtil.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.WeatherData;

import java.lang.reflect.Field;

class WeatherDbHelper extends SQLiteOpenHelper {

	public WeatherDbHelper(Context context) {
		super(context, "data.db", null, 333);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.debug("WeatherDb", "DatabaseHelper onCreate");
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append("weathers").append("(_id INTEGER PRIMARY KEY AUTOINCREMENT").append(
				",city TEXT").append(",cityId INTEGER").append(",relCity TEXT").append(",prov TEXT").append(
				",hasdata BOOLEAN").append(",hasLiving BOOLEAN")
				.append(",updateDate LONG").append(",warningDateMs LONG").append(
						",lastWeatherChangeMs LONG").append(",showWarningMs LONG").append(",isShowWarning BOOLEAN");
		Field[] weatherField = WeatherDb.getPublicInstanceFields(WeatherData.WeatherXml.class);
		for (Field f : weatherField) {
			// A field named _id is skipped so it cannot clash with the primary key column already
			// declared.
			if (!f.getName().equals("_id")) {
				sb.append(',').append(f.getName()).append(" TEXT");
			}
		}
		Field[] livingFields = WeatherDb.getPublicInstanceFields(WeatherData.LivingXml.class);
		for (Field f : livingFields) {
			if (!f.getName().equals("_id")) {
				sb.append(',').append("living_" + f.getName()).append(" TEXT");
			}
		}
		// The closing parenthesis comes only after both reflected groups, so the statement stays
		// valid even if either class has no fields.
		sb.append(')').append(';');
		LogUtil.debug("WeatherDb", sb.toString());
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.debug("WeatherDb", "DatabaseHelper onUpgrade\uff1a oldVersion " + oldVersion + ", newVersion " + newVersion);
		db.execSQL("DROP TABLE IF EXISTS weathers");
		onCreate(db);
	}

}
