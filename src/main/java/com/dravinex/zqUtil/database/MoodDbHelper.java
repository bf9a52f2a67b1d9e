/*
 * Creates and versions mood.db, which holds one Mood table whose rows carry an integer mark, a
 * usid, an integer feeling, weather text, mood text and a time value.
 */
package com.dravinex.zqUtil.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravinex.zqUtil.log.LogUtil;

class MoodDbHelper extends SQLiteOpenHelper {

	public MoodDbHelper(Context context) {
		super(context, "mood.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.debug("MoodDb", "onCreate");
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append("Mood").append("(_id INTEGER PRIMARY KEY AUTOINCREMENT").append(",mark INTEGER")
				.append(",usid TEXT").append(",feeling INTEGER").append(",weather TEXT").append(",moodText TEXT").append(",time LONG)")
				.append(';');
		LogUtil.debug("MoodDb", sb.toString());
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.debug("MoodDb", "onUpgrade.");
		// Any version change discards the table and every stored mood row, then builds an empty
		// table again through onCreate.
		db.execSQL("DROP TABLE IF EXISTS Mood");
		onCreate(db);
	}

}
