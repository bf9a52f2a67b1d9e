/*
 * Creates and versions the SQLite file that holds festival entries: onCreate builds one table from
 * a fixed column list, and a version bump drops that table and rebuilds it empty, so stored rows
 * never survive an upgrade.
 */
package com.dravinex.zqWeather.Festival;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FestivalDbHelper extends SQLiteOpenHelper {

    public FestivalDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // Column names must match the keys Festivalhandler uses when inserting and reading rows;
        // _id is filled in by SQLite on insert.
        sb.append("CREATE TABLE ")
                .append(DATABASE_TABLE_NAME)
                .append("(_id INTEGER PRIMARY KEY AUTOINCREMENT")
                .append(",mark INTEGER")
                .append(",sTitle TEXT")
                .append(",sCoverImg TEXT")
                .append(",sAbstract TEXT")
                .append(",endTime TEXT")
                .append(",Qudao TEXT")
                .append(",Award INTEGER")
                .append(",skey TEXT")
                .append(",url TEXT")
                .append(",indeximg TEXT")
                .append(");");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME);
        onCreate(db);
    }

    public static final String DATABASE_NAME = "festival_activities.db";
    public static final String DATABASE_TABLE_NAME = "festival_activities_tab";
    /**
     * Raising this number runs onUpgrade on the next open, which discards every stored festival.
     */
    public static final int DATABASE_VERSION = 6;

}
