package com.dravinex.zqUtil.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravinex.zqUtil.log.LogUtil;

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
		// The bundled file already holds its schema and version.
		LogUtil.error("FestivalDb", "This should never been called.");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		LogUtil.error("FestivalDb", "This should never been called.");
	}
}
