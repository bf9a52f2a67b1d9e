/*
 * Recomputes the day wheel's range when the year wheel changes, keeping the current month. This
 * matters only for February, where leap years add a day.
 */
package com.dravinex.zqWeather.dialog;

import com.dravinex.zqUtil.view.wheel.NumericWheelAdapter;
import com.dravinex.zqUtil.view.wheel.OnWheelChangedListener;
import com.dravinex.zqUtil.view.wheel.WheelView;

import java.util.List;

class YearWheelListener implements OnWheelChangedListener
{
    final WheelDatePickerDialog dialog;
    final List bigMonths;
    final List smallMonths;
    
    YearWheelListener(final WheelDatePickerDialog dialog, final List bigMonth, final List smallMonth) {
        this.dialog = dialog;
        this.bigMonths = bigMonth;
        this.smallMonths = smallMonth;
    }
    
    @Override
    public void onChanged(final WheelView wheelView, final int oldValue, final int newValue) {
        final int year = newValue + 1900;
        // Month lengths come from the shared string lists, so the month index is converted to a
        // 1-based string.
        if (this.bigMonths.contains(String.valueOf(this.dialog.monthWheel.getCurrentItem() + 1))) {
            this.dialog.dayWheel.setAdapter( new NumericWheelAdapter( 1, 31, null));
        }
        else if ( this.smallMonths.contains(String.valueOf(this.dialog.monthWheel.getCurrentItem() + 1))) {
            this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, null));
        }
        else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, null));
        }
        else {
            this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, null));
        }
    }
}
