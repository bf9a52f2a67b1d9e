package com.dravinex.zqUtil.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravinex.zqUtil.log.LogUtil;

import java.io.File;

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
		// The bundled file already holds its schema and version, so this runs only on an empty
		// file made after a failed copy: it is removed and the open fails, so the next copy runs.
		LogUtil.error("DB", "This should never been called.");
		new File(db.getPath()).delete();
		throw new SQLiteException("The bundled database was not copied.");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.error("DB", "This should never been called.");
	}
}
