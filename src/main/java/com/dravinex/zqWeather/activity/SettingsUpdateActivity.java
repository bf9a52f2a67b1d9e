/*
 * Auto-update settings. The enable checkbox shows updateWay 0 as checked, and updateVisibility
 * shows the interval, start-time and end-time rows with their dividers only in that mode.
 * AppSettings keeps times as minutes since midnight; onCreate renders them through formatTime.
 * Tapping a time row toggles an inline 24-hour TimePicker seeded from the stored value, and the
 * interval row opens an OptionListDialog over array_update_arrangement. onPause hands the current
 * settings to ScheduleReceiver.scheduleAutoUpdate.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.ScheduleReceiver;
import com.dravinex.zqWeather.dialog.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SettingsUpdateActivity extends BaseActivity implements android.view.View.OnClickListener {
    private CheckBox enableBox;
    private ScrollView scrollView;
    TextView weekLabel;
    TextView startTimeLabel;
    TextView endTimeLabel;
    private TimePicker startPicker;
    private TimePicker endPicker;
    /**
     * Entries of array_update_arrangement, indexed by AppSettings.getUpdateIntervalIndex for both
     * the label and the dialog.
     */
    String daysOfWeek[];
    /**
     * Whether toggleStartPicker last made the start picker visible. It starts false, so the first
     * tap shows the picker.
     */
    private boolean startPickerShown;
    /**
     * The same flag for the end picker, flipped only by toggleEndPicker.
     */
    private boolean endPickerShown;
    AppSettings appSettings;

    public SettingsUpdateActivity() {
        enableBox = null;
        scrollView = null;
        weekLabel = null;
        startTimeLabel = null;
        endTimeLabel = null;
        startPicker = null;
        endPicker = null;
        daysOfWeek = null;
        startPickerShown = false;
        endPickerShown = false;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.page_settings_update);
        appSettings = AppSettings.getInstance();
        scrollView = (ScrollView) findViewById(R.id.page_settings_update_scrollview);
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            scrollView.setOverScrollMode(2);
        }
        enableBox = (CheckBox) findViewById(R.id.page_settings_update_body_enablebox);
        // Checked only for update way 0; any other stored value shows the box unchecked.
        enableBox.setChecked(appSettings.getUpdateWay() == 0);
        enableBox.setOnCheckedChangeListener(new UpdateToggleListener(this));
        findViewById(R.id.page_settings_update_back).setOnClickListener(this);
        findViewById(R.id.page_settings_update_body_dayofweak_display).setOnClickListener(this);
        findViewById(R.id.page_settings_update_body_starttime_display).setOnClickListener(this);
        findViewById(R.id.page_settings_update_body_endtime_display).setOnClickListener(this);
        weekLabel = (TextView) findViewById(R.id.page_settings_update_body_dayofweek_textdisplay);
        startTimeLabel = (TextView) findViewById(R.id.page_settings_update_body_starttime_textdisplay);
        endTimeLabel = (TextView) findViewById(R.id.page_settings_update_body_endtime_textdisplay);
        startPicker = (TimePicker) findViewById(R.id.page_settings_update_body_starttime_picker);
        endPicker = (TimePicker) findViewById(R.id.page_settings_update_body_endtime_picker);
        daysOfWeek = getResources().getStringArray(R.array.array_update_arrangement);
        // The stored minutes are split into hour and minute and then recombined, so formatTime
        // receives the original count: 450 becomes 7 and 30, then 450 again.
        int i = appSettings.getUpdateTimeStart() / 60;
        int j = appSettings.getUpdateTimeStart() % 60;
        int k = appSettings.getUpdateTimeEnd() / 60;
        int l = appSettings.getUpdateTimeEnd() % 60;
        startTimeLabel.setText(formatTime(i * 60 + j));
        endTimeLabel.setText(formatTime(k * 60 + l));
        // The interval index must lie within array_update_arrangement, or
        // ArrayIndexOutOfBoundsException is thrown.
        weekLabel.setText(daysOfWeek[appSettings.getUpdateIntervalIndex()]);
        // Called last, so the rows on first display match the stored update way.
        updateVisibility();
    }

    /**
     * Only update way 0 shows the rows. Way 1 or any other value sets them to GONE, which removes
     * them and their dividers from the layout so no gaps remain.
     */
    final void updateVisibility() {
        if (appSettings.getUpdateWay() == 0) {
            findViewById(R.id.page_settings_update_body_dayofweak_display).setVisibility(View.VISIBLE);
            findViewById(R.id.page_settings_update_body_starttime_display).setVisibility(View.VISIBLE);
            findViewById(R.id.page_settings_update_body_endtime_display).setVisibility(View.VISIBLE);
            findViewById(R.id.view_update_line_update).setVisibility(View.VISIBLE);
            findViewById(R.id.view_update_line_starttime).setVisibility(View.VISIBLE);
            findViewById(R.id.view_update_line_endtime).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.page_settings_update_body_dayofweak_display).setVisibility(View.GONE);
            findViewById(R.id.page_settings_update_body_starttime_display).setVisibility(View.GONE);
            findViewById(R.id.page_settings_update_body_endtime_display).setVisibility(View.GONE);
            findViewById(R.id.view_update_line_update).setVisibility(View.GONE);
            findViewById(R.id.view_update_line_starttime).setVisibility(View.GONE);
            findViewById(R.id.view_update_line_endtime).setVisibility(View.GONE);
        }
    }

    /** Leaving the screen, the update alarm follows what was set. */
    @Override
    protected void onPause() {
        super.onPause();
        // Runs after super.onPause on every pause, whether the activity finishes through onKeyDown
        // or is covered by another screen.
        ScheduleReceiver.scheduleAutoUpdate(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // Key code 4 is KEYCODE_BACK; consuming it lets the custom slide-up animation run.
        if (keyCode == 4) {
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, keyevent);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.page_settings_update_back:
                // Synthetic ACTION_DOWN back event so the back row closes the screen like the key.
                onKeyDown(4, new KeyEvent(0, 4));
                break;

            case R.id.page_settings_update_body_starttime_display:
                toggleStartPicker();
                break;

            case R.id.page_settings_update_body_endtime_display:
                toggleEndPicker();
                break;

            case R.id.page_settings_update_body_dayofweak_display:
                showDayDialog();
                break;
        }
    }

    /**
     * Copies the labels into a list for the dialog and preselects the stored interval index. The
     * dismiss listener receives both this activity and the dialog.
     */
    private void showDayDialog() {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < daysOfWeek.length; i++) {
            items.add(daysOfWeek[i]);
        }

        OptionListDialog dialog = new OptionListDialog(this, items);
        dialog.setMessage(getResources().getString(R.string.page_update_time_dialog_week));
        dialog.setSelected(appSettings.getUpdateIntervalIndex());
        dialog.setOnDismissListener(new DayDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Each call flips the picker's visibility. On showing, it reseeds the picker from the stored
     * start time, so a start of 1335 minutes gives hour 22 and minute 15, and it attaches a fresh
     * StartTimeChangedListener after seeding.
     */
    private void toggleStartPicker() {
        if (startPickerShown) {
            startPicker.setVisibility(View.GONE);
            startPickerShown = false;
        } else {
            startPicker.setVisibility(View.VISIBLE);
            startPicker.setIs24HourView(Boolean.valueOf(true));
            startPicker.setCurrentHour(((appSettings.getUpdateTimeStart() / 60)));
            startPicker.setCurrentMinute(((appSettings.getUpdateTimeStart() % 60)));
            startPicker.setOnTimeChangedListener(new StartTimeChangedListener(this));
            startPickerShown = true;
        }
    }

    /**
     * Mirrors toggleStartPicker for the end time. A stored end of 60 minutes seeds hour 1 and
     * minute 0.
     */
    private void toggleEndPicker() {
        if (endPickerShown) {
            endPicker.setVisibility(View.GONE);
            endPickerShown = false;
        } else {
            endPicker.setVisibility(View.VISIBLE);
            endPicker.setIs24HourView(Boolean.valueOf(true));
            endPicker.setCurrentHour((appSettings.getUpdateTimeEnd() / 60));
            endPicker.setCurrentMinute((appSettings.getUpdateTimeEnd() % 60));
            endPicker.setOnTimeChangedListener(new EndTimeChangedListener(this));
            endPickerShown = true;
        }
    }

    // minutes: minutes since midnight
    final String formatTime(int minutes) {
        String time;
        // Splits minutes since midnight into hour and minute: 780 gives hour 13 and minute 0.
        int hour = minutes / 60;
        int minute = minutes % 60;
        // Follows the system 24-hour setting through the application context. Otherwise it
        // converts to 12-hour form: hour 0 shows as 12 am, 12 as 12 pm, 13 as 1 pm, and 7 stays 7
        // am. The minute is passed unchanged to the format string.
        if (DateFormat.is24HourFormat(App.getAppContext())) {
            time = getString(R.string.page_weather_updatetime_format24, Integer.valueOf(hour),
                    Integer.valueOf(minute));
        } else if (hour == 0) {
            time = getString(R.string.page_weather_updatetime_formatam, Integer.valueOf(12),
                    Integer.valueOf(minute));
        } else if (hour == 12) {
            time = getString(R.string.page_weather_updatetime_formatpm, Integer.valueOf(12),
                    Integer.valueOf(minute));
        } else if (hour > 12) {
            time = getString(R.string.page_weather_updatetime_formatpm, Integer.valueOf(hour - 12),
                    Integer.valueOf(minute));
        } else {
            time = getString(R.string.page_weather_updatetime_formatam, Integer.valueOf(hour),
                    Integer.valueOf(minute));
        }
        return time;
    }
}
