/*
 * Lets the user pick a date on three wheels: years 1900 to 2036, months, and days. setDate
 * supplies the starting values before the dialog is created. onCreate builds the wheels from them
 * and attaches listeners. The year and month listeners rebuild the day wheel's range for month
 * length and leap years, and the day listener clamps the selected day. Confirm reports the chosen
 * date through DateSelectListener, and cancel reports a cancel.
 */
package com.dravinex.zqWeather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dravinex.zqUtil.view.wheel.NumericWheelAdapter;
import com.dravinex.zqUtil.view.wheel.WheelView;
import com.dravinex.zqWeather.R;

import java.util.Arrays;
import java.util.List;

public class WheelDatePickerDialog extends Dialog implements View.OnClickListener {
    private DateSelectListener listener = null;
    /**
     * The starting date uses mixed bases: year is the full year, month is 0-based, and day is
     * 1-based. This matches how onCreate turns them into wheel indexes.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    WheelView yearWheel = null;
    WheelView monthWheel = null;
    WheelView dayWheel = null;
    private WindowManager.LayoutParams layoutParams = null;
    
    /**
     * The window gravity and animations are set here, before the dialog is created.
     */
    public WheelDatePickerDialog( final Context context, final int themeResId ) {
        super( context, themeResId );
        this.setupWindow();
    }
    
    private void setupWindow() {
        this.layoutParams = this.getWindow().getAttributes();
        this.layoutParams.gravity = 17;
        final Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= 14) {
            window.setWindowAnimations(R.style.dialog_anim_ics);
        }
        else {
            window.setWindowAnimations(R.style.dialog_anim_gb);
        }
    }
    
    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        this.setContentView(R.layout.wheel_date_picker_layout);
        this.findViewById(R.id.confirm).setOnClickListener( this );
        this.findViewById(R.id.cancel).setOnClickListener( this );
        // The two lists are shared with the year and month listeners, so the first day range and
        // later ones use the same month lengths.
        final String[] bigMonth = { "1", "3", "5", "7", "8", "10", "12" };
        final String[] smallMonth = { "4", "6", "9", "11" };
        final List<String> bigMonthList = Arrays.asList(bigMonth);
        final List<String> smallMonthList = Arrays.asList(smallMonth);
        
        this.yearWheel = (WheelView)this.findViewById(R.id.year_wheel);
        this.monthWheel = (WheelView)this.findViewById(R.id.month_wheel);
        this.dayWheel = (WheelView)this.findViewById(R.id.day_wheel);
        this.yearWheel.setItemSpacing( 15 );
        this.monthWheel.setItemSpacing( 15 );
        this.dayWheel.setItemSpacing( 15 );

        this.yearWheel.setLabel("年");
        this.monthWheel.setLabel("月");
        this.dayWheel.setLabel("日");
        
        this.yearWheel.setItemTextColor(0xffa3a3a3);
        this.monthWheel.setItemTextColor(0xffa3a3a3);
        this.dayWheel.setItemTextColor(0xffa3a3a3);
        this.yearWheel.setValueTextColor(0xff3d88af);
        this.monthWheel.setValueTextColor(0xff3d88af);
        this.dayWheel.setValueTextColor(0xff3d88af);
        this.yearWheel.setLabelTextColor(0xffa3a3a3);
        this.monthWheel.setLabelTextColor(0xffa3a3a3);
        this.dayWheel.setLabelTextColor(0xffa3a3a3);
        this.yearWheel.setItemTextSize(16);
        this.monthWheel.setItemTextSize(16);
        this.dayWheel.setItemTextSize(16);
        this.yearWheel.setValueTextSize(18);
        this.monthWheel.setValueTextSize(18);
        this.dayWheel.setValueTextSize(18);
        this.yearWheel.setAdapter(new NumericWheelAdapter(1900, 2036, null));
        this.yearWheel.setValueTextColor(0xff27abc5);
        // Year index is the year minus 1900, so 2024 becomes item 124. With the default year 0 the
        // index would be -1900.
        this.yearWheel.setCurrentItem(this.year - 1900);
        this.monthWheel.setAdapter(new NumericWheelAdapter(1, 12, null));
        this.monthWheel.setValueTextColor(0xff27abc5);
        // The month is already 0-based, so it is used as the wheel index directly.
        this.monthWheel.setCurrentItem(this.month);

        if (bigMonthList.contains(String.valueOf(this.month + 1))) {
            this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, null));
        }
        else if (smallMonthList.contains(String.valueOf(this.month + 1))) {
            this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, null));
        }
        else if ((this.year % 4 == 0 && this.year % 100 != 0) || this.year % 400 == 0) {
            this.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, null));
        }
        else {
            this.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, null));
        }
        
        this.dayWheel.setValueTextColor(0xff27abc5);
        // Day 1 maps to item 0.
        this.dayWheel.setCurrentItem(this.day - 1);
        // The listeners are added after the starting items are set.
        final YearWheelListener yearWheelListener = new YearWheelListener(this, bigMonthList, smallMonthList);
        final MonthWheelListener monthWheelListener = new MonthWheelListener(this, bigMonthList, smallMonthList);
        final DayWheelListener dayWheelListener = new DayWheelListener(this);
        this.yearWheel.addChangingListener(yearWheelListener);
        this.monthWheel.addChangingListener(monthWheelListener);
        this.dayWheel.addChangingListener(dayWheelListener);
    }
    
    public void setListener( final DateSelectListener listener ) {
        this.listener = listener;
    }
    
    @Override
    public void show() {
        super.show();
    }
    
    @Override
    public boolean dispatchTouchEvent( final MotionEvent ev ) {
        if( ev.getAction() == MotionEvent.ACTION_UP ) {
        }
        // Touch events pass straight to the default handling.
        return super.dispatchTouchEvent( ev );
    }
    
    @Override
    public void onClick( final View v ) {
        switch (v.getId()) {
            case R.id.confirm: {
                // Wheel indexes are turned back into a full year, a 1-based month and a 1-based
                // day. Example: items 124, 1, 28 give 2024-2-29.
                final int selYear = this.yearWheel.getCurrentItem() + 1900;
                final int selMonth = this.monthWheel.getCurrentItem() + 1;
                final int selDay = this.dayWheel.getCurrentItem() + 1;
                // A listener must be set before the buttons are tapped, because it is called
                // without a null check.
                this.listener.onDateSelected( selYear, selMonth, selDay );
                this.dismiss();
                break;
            }
            case R.id.cancel: {
                this.listener.onCancel();
                this.dismiss();
                break;
            }
			default:
				break;
        }
    }
    
    /**
     * Must be called before the first show, because onCreate reads these fields only once.
     */
    public void setDate( final int year, final int month, final int day ) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
