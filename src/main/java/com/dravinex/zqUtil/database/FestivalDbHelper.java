package com.dravinex.zqUtil.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravinex.zqUtil.log.LogUtil;

import java.io.File;

/**
 * Opens festival.db; constructing it runs extraction, which refreshes the copy when the stored
 * version is not 4.
 */
public class FestivalDbHelper extends SQLiteOpenHelper
{

	public FestivalDbHelper(Context context)
	{
		super(context, "festival.db", null, 4);
		FestivalDatabase.extractFestivalDb(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// The bundled file already holds its schema and version, so this runs only on an empty
		// file made after a failed copy: it is removed and the open fails, so the next copy runs.
		LogUtil.error("FestivalDb", "This should never been called.");
		new File(db.getPath()).delete();
		throw new SQLiteException("The bundled database was not copied.");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		LogUtil.error("FestivalDb", "This should never been called.");
	}
}
