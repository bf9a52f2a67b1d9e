/*
 * Creates work.db with a work table of autoincrement _id, integer time and text date. When the
 * table is first created, it adds one row for the current day with time 0. WorkDb constructs this
 * helper, passes itself in, and the helper keeps that reference in workDb. An upgrade drops the
 * table with all its rows and runs onCreate again, which reseeds the current day.
 */
package com.dravinex.zqUtil.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravinex.zqUtil.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

class WorkDbHelper extends SQLiteOpenHelper {

    final WorkDb workDb;

    public WorkDbHelper(WorkDb workDb, Context context) {
        super(context, "work.db", null, 1);
        this.workDb = workDb;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.debug("WorkDb", "DatabaseHelper onCreate");
        final StringBuilder builder1 = new StringBuilder();
        builder1.append("create").append(" ");
        builder1.append("table").append(" ");
        builder1.append("work").append(" ");
        builder1.append("(");
        builder1.append("_id").append(" ");
        builder1.append("integer").append(" ");
        builder1.append("primary").append(" ");
        builder1.append("key").append(" ");
        builder1.append("autoincrement").append(" ");
        builder1.append(",").append(" ");
        builder1.append("time").append(" ");
        builder1.append("integer").append(" ");
        builder1.append(",").append(" ");
        builder1.append("date").append(" ");
        builder1.append("text").append(")");
        db.execSQL(builder1.toString());

        // seed the table with today's date and a zero work time
        if (db.isOpen()) {
            final StringBuilder builder2 = new StringBuilder();
            final Date currentTime = new Date();
            // The pattern gives a four-digit year, two-digit month and two-digit day joined by
            // hyphens, using the device's default time zone. WorkDb instances must pass dates in
            // this same form for hasWorkDate and queryWorkTime to find the seeded row.
            final SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd");
            final String dateString = formatter.format(currentTime);
            builder2.append("insert").append(" ");
            builder2.append("into").append(" ");
            builder2.append(
                    "work(time,date)").append(" ");
            builder2.append("values(?,?)");
            Object[] objects = new Object[] { 0, dateString };
            // The values are bound as parameters, so the date string is not spliced into the SQL
            // text.
            db.execSQL(builder2.toString(), objects);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists work");
        // Because onCreate also seeds a row, the rebuilt table holds the current day at time 0 and
        // no older dates.
        onCreate(db);
    }

}
