package com.dravinex.zqUtil.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravinex.zqUtil.log.LogUtil;

/**
 * Opens the extracted city file; helper version 333 is unrelated to the DbVersion preference.
 */
public class CityDbHelper extends SQLiteOpenHelper {

	public CityDbHelper(Context context, String dbname) {
		super(context, dbname, null, 333);
		// Extraction happens on each construction, before any getWritableDatabase call.
		CityDatabase.extractCityDb(context, dbname);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The bundled file already holds its schema and version.
		LogUtil.error("DB", "This should never been called.");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.error("DB", "This should never been called.");
	}
}
