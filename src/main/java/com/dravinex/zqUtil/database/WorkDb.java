/*
 * Keeps one accumulated time value per date string in the work table of work.db. Each instance is
 * bound to the single date given at construction. hasWorkDate checks for a row with that date, and
 * insertWorkDate creates one starting at WorkModeActivity.MAX_AWARD_COUNT. queryWorkTime reads the
 * stored value, and updateWorkTime adds MAX_AWARD_COUNT to it.
 */
package com.dravinex.zqUtil.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravinex.zqWeather.activity.WorkModeActivity;

public class WorkDb {
    private WorkDbHelper dbHelper;
    private String date;
    
    /**
     * The date is compared as plain text in every query. It must have exactly the form stored in
     * the table, such as the yyyy-MM-dd form WorkDbHelper seeds.
     */
    public WorkDb(Context context,String date) {
        dbHelper = new WorkDbHelper(WorkDb.this, context);
        this.date=date;
    }
    
    public void updateWorkTime(){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        final StringBuilder builder = new StringBuilder();
        builder.append("update").append(" ");
        builder.append("work").append(" ");
        builder.append("set").append(" ");
        builder.append("time=?").append(" ");
        builder.append("where").append(" ");
        builder.append("date=?").append(" ");
        // The new value is read first and then written back. For example, a stored 10 with
        // MAX_AWARD_COUNT 5 becomes 15.
        db.execSQL(builder.toString(),new Object[]{queryWorkTime()+WorkModeActivity.MAX_AWARD_COUNT,date});
        db.close();
    }
    
    public int queryWorkTime(){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        final StringBuilder builder = new StringBuilder();
        int workTime=0;
        builder.append("select").append(" ");
        builder.append("time").append(" ");
        builder.append("from").append(" ");
        builder.append("work").append(" ");
        builder.append("where").append(" ");
        builder.append("date=?");
        Cursor cursor=db.rawQuery(builder.toString(), new String[]{date});
        // Only the first row with this date is read, and 0 is returned when there is none.
        if(cursor.moveToNext()){
            workTime=cursor.getInt(0);
        }else {
            db.close();
        }
        return workTime;
    }
    
    /**
     * Reads every date in the table and compares each in Java with equals, returning true on the
     * first match. The result is false for an empty table.
     */
    public boolean hasWorkDate() {
        boolean hasDate=false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        final StringBuilder builder = new StringBuilder();
        builder.append("select").append(" ");
        builder.append("date").append(" ");
        builder.append("from").append(" ");
        builder.append("work");
        final Cursor cursor = db.rawQuery(builder.toString(), null);
        while (cursor.moveToNext()) {
            if(date.equals(cursor.getString(0))){
                hasDate=true;
                return hasDate;
            }
        }
        db.close();
        return hasDate;
    }
    
    public void insertWorkDate(){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        final StringBuilder builder = new StringBuilder();
        builder.append("insert").append(" ");
        builder.append("into").append(" ");
        builder.append("work(time ,date)").append(" ");
        builder.append("values(?,?)");
        // A new row starts at MAX_AWARD_COUNT, while the row seeded by WorkDbHelper starts at 0.
        db.execSQL(builder.toString(),new Object[]{WorkModeActivity.MAX_AWARD_COUNT,date});
        db.close();
    }
}
