/*
 * Recomputes the day wheel's range whenever the month wheel changes, using the 31-day and 30-day
 * month lists shared by the picker dialog.
 */
package com.dravinex.zqWeather.dialog;

import com.dravinex.zqUtil.view.wheel.NumericWheelAdapter;
import com.dravinex.zqUtil.view.wheel.OnWheelChangedListener;
import com.dravinex.zqUtil.view.wheel.WheelView;

import java.util.List;

class MonthWheelListener implements OnWheelChangedListener
{
    final WheelDatePickerDialog dialog;
    final List bigMonths;
    final List smallMonths;
    
    MonthWheelListener(final WheelDatePickerDialog dialog, final List bigMonth, final List smallMonth) {
        this.dialog = dialog;
        this.bigMonths = bigMonth;
        this.smallMonths = smallMonth;
    }
    
    @Override
    public void onChanged(final WheelView wheelView, final int oldValue, final int newValue) {
        // Wheel indexes are 0-based, so index 0 is January. The lists hold strings, so the month
        // is compared as text.
        final int month = newValue + 1;
        if (this.bigMonths.contains(String.valueOf(month))) {
            this.dialog.dayWheel.setAdapter( new NumericWheelAdapter( 1, 31, null));
        }
        else if ( this.smallMonths.contains(String.valueOf(month))) {
            this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, null));
        }
        else if ((this.dialog.yearWheel.getCurrentItem() + 1900) % 4 == 0 && (this.dialog.yearWheel.getCurrentItem() + 1900) % 100 != 0 || (this.dialog.yearWheel.getCurrentItem() + 1900) % 400 == 0) {
            this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, null));
        }
        else {
            this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, null));
        }
    }
}
