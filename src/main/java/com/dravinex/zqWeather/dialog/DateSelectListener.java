/*
 * Receives the date chosen in the wheel picker, or a cancel.
 */
package com.dravinex.zqWeather.dialog;

public interface DateSelectListener {
    void onDateSelected( int year, int month, int day );
    void onCancel();
}
