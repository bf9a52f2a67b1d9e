/*
 * Listens for changes on the day wheel of the date picker and pulls the selection back to the last
 * valid day.
 */
package com.dravinex.zqWeather.dialog;

import com.dravinex.zqUtil.view.wheel.OnWheelChangedListener;
import com.dravinex.zqUtil.view.wheel.WheelView;

class DayWheelListener implements OnWheelChangedListener
{
    final WheelDatePickerDialog dialog;
    
    DayWheelListener(final WheelDatePickerDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onChanged(final WheelView wheelView, final int oldValue, final int newValue) {
        // Keep the selected day within the days of the current month
        int maxDay = (Integer) this.dialog.dayWheel.getMaxValue();
        // Example: maxDay 28 and current item 30 (day 31) gives 31 > 28, so item 27 (day 28) is
        // selected.
        if (this.dialog.dayWheel.getCurrentItem() + 1 > maxDay) {
            this.dialog.dayWheel.setCurrentItem(maxDay - 1);
        }
    }
}
