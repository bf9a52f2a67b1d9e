/*
 * Stores mood records in the Mood table through MoodDbHelper, all under the fixed keys mark -1 and
 * usid "user". saveMood keeps one row per time value, updating it when present and inserting
 * otherwise; getAllMoods reads rows newest first into FeelingRecord objects, and deleteMood
 * removes rows by time.
 */
package com.dravinex.zqUtil.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.FeelingRecord;

import java.util.ArrayList;

public class MoodDatabase {
	/**
	 * Passes edit false, so moodText is not written and an existing row keeps its text.
	 */
	public static void saveCurrentMood(Context context) {
		FeelingRecord feelingRecord = FeelingRecord
				.createToday();
		saveMood(context, feelingRecord, false);
	}

	public static void saveMood(Context context, String strMood) {
		FeelingRecord feelingRecord = FeelingRecord
				.create(strMood);
		saveMood(context, feelingRecord, true);
	}

	public static void saveMood(Context context, FeelingRecord feelingRecord,
			boolean edit) {
		// Records that are null or have feeling 0 or below are ignored without opening the
		// database.
		if (feelingRecord != null && feelingRecord.feeling > 0) {
			MoodDbHelper moodDbHelper = new MoodDbHelper(context);
			SQLiteDatabase db = moodDbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("mark", -1);
			values.put("usid", "user");
			values.put("feeling", feelingRecord.feeling);
			if (edit) {
				values.put("moodText", feelingRecord.city);
			}
			values.put("weather", feelingRecord.moodWeather);
			values.put("time", feelingRecord.date);

			// The select decides between update and insert; update uses the same three keys, so
			// repeated saves for one time value keep a single row.
			Cursor cursor = db.rawQuery("select * from " + "Mood"
					+ " where " + "mark" + "=? and "
					+ "usid" + "=? and " + "time" + "=?",
					new String[] { String.valueOf(-1),
							"user", String.valueOf(feelingRecord.date)});
			if (cursor != null) {
				if (cursor.moveToNext()) {
					LogUtil.debug("MoodDb",
							"update mood " + "mark" + ":"
									+ -1 + ", "
									+ "time" + ":"
									+ feelingRecord.date);

					db.update("Mood", values, "mark"
							+ "=? and " + "usid" + "=? and "
							+ "time" + "=?", new String[] {
							String.valueOf(-1),
							"user", String.valueOf(feelingRecord.date) });
				} else {
					LogUtil.debug("MoodDb",
							"insert mood " + "mark" + ":"
									+ -1 + ", "
									+ "time" + ":"
									+ feelingRecord.date);

					db.insert("Mood", null, values);
				}

				cursor.close();
			}

			db.close();
		}
	}
	/**
	 * Copies one row's columns into a new FeelingRecord; the cursor must already sit on a row.
	 */
	private static FeelingRecord readMood(Context context, Cursor cursor){
		FeelingRecord record = new FeelingRecord();
		record.feeling = cursor.getInt(cursor.getColumnIndex("feeling"));
		record.city = cursor.getString(cursor.getColumnIndex("moodText"));
		record.moodWeather = cursor.getString(cursor.getColumnIndex("weather"));
		record.date = cursor.getLong(cursor.getColumnIndex("time"));
		return record;
	}
	public static ArrayList<FeelingRecord> getAllMoods(
			Context context) {
		ArrayList<FeelingRecord> feelingHistory = new ArrayList<FeelingRecord>();
		MoodDbHelper moodDbHelper = new MoodDbHelper(context);
		SQLiteDatabase db = moodDbHelper.getReadableDatabase();
		Cursor cursor = db.query("Mood", null, "mark"
				+ "=? and " + "usid" + "=?", new String[] {
				String.valueOf(-1), "user" },
				null, null, "time" + " DESC");
		if ( null != cursor) {
			FeelingRecord temp = null;
			FeelingRecord split = null;
			while (cursor.moveToNext()) {
				temp = readMood(context,cursor);
				if(null != split){
					// insert an empty placeholder record between entries that are apart
					if(split.date - temp.date > 1 && split.date - temp.date < 31){
						split = new FeelingRecord();
						split.feeling = -1;
						split.date = temp.date;
						feelingHistory.add(split);
					}
				}
				split = temp;
				feelingHistory.add(temp);
			}
			cursor.close();
		}
		db.close();
		return feelingHistory;
	}
	public static void deleteMood(Context context,long time) {
		MoodDbHelper moodDbHelper = new MoodDbHelper(context);
		SQLiteDatabase db = moodDbHelper.getReadableDatabase();
		// Removes every row with this time, whatever its mark and usid.
		String sql = "delete from " +"Mood"+" where ["+"time"+"]='"+time +"' ";
		db.execSQL(sql);
		db.close();
	}
}
