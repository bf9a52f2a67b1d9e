package com.dravinex.zqUtil.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravinex.zqUtil.log.LogUtil;

/**
 * Opens the extracted old city file; constructing it copies the file if missing.
 */
public class OldCityDbHelper extends SQLiteOpenHelper {

	public OldCityDbHelper(Context context, String dbname) {
		super(context, dbname, null, 333);
		OldCityDatabase.extractOldCityDb(context, dbname);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The bundled file already holds its schema and version.
		LogUtil.error("DBOLD", "This should never been called.");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.error("DBOLD", "This should never been called.");
	}
}
