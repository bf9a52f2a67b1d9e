/*
 * Screen for the constellation option. A checkbox mirrors AppSettings.isConstellationEnabled, and
 * a day row, visible only while the option is enabled, shows the chosen week_array entry.
 * selectedIndex starts from the saved preference and indexes items, a copy of that array. Tapping
 * the day text opens an OptionListDialog preselected at selectedIndex, whose dismissal goes to
 * SettingsConstellationDismissListener. refreshSelection brings row visibility and text in line
 * with the settings once onCreate has wired everything.
 */
package com.dravinex.zqWeather.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.OptionListDialog;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.growUp.UserProfile;

import java.util.ArrayList;

public class SettingsConstellation extends BaseActivity implements
		android.view.View.OnClickListener {
	private RelativeLayout itemsLayout;
	private CheckBox enableBox;
	TextView selectedText;
	/**
	 * Holds week_array in the same order, so one index addresses both.
	 */
	ArrayList<String> items;
	/**
	 * Index into items: read from the saved preference in onCreate and passed to the picker as its
	 * preselection.
	 */
	int selectedIndex;
	AppSettings appSettings;
	private GrowthSystem growUpManager;
	UserProfile growUpData;

	public SettingsConstellation() {
		itemsLayout = null;
		enableBox = null;
		selectedText = null;
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.page_settings_constellation);

		appSettings = AppSettings.getInstance();
		growUpManager = GrowthSystem.getInstance();
		growUpData = growUpManager.getSession();
		// Must lie within the bounds of week_array; otherwise items.get below throws
		// IndexOutOfBoundsException.
		selectedIndex = appSettings.getPrefConstellationUnlogin();

		String weekDays[] = getResources().getStringArray(R.array.week_array);
		items = new ArrayList<String>();
		for (int i = 0; i < weekDays.length; i++) {
			items.add(weekDays[i]);
		}

		itemsLayout = (RelativeLayout) findViewById(R.id.page_settings_constellation_back);
		itemsLayout.setOnClickListener(this);

		selectedText = (TextView) findViewById(R.id.tv_constellation_day);
		selectedText.setOnClickListener(this);
		selectedText.setText(items.get(selectedIndex));

		enableBox = (CheckBox) findViewById(R.id.cb_constellation_enable);
		// The state is set before the listener is attached, so the initial value does not trigger
		// SettingsConstellationSwitchListener.
		enableBox.setChecked(appSettings.isConstellationEnabled());
		enableBox.setOnCheckedChangeListener(new SettingsConstellationSwitchListener(
				this));
		refreshSelection();
	}

	/**
	 * When enabled, shows the day row and its divider and rewrites the text from selectedIndex.
	 * When disabled, GONE removes both from the layout so no gap is left.
	 */
	final void refreshSelection() {
		if (appSettings.isConstellationEnabled()) {
			findViewById(R.id.rl_constellation_this_day)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.divider_constellation_this_day).setVisibility(
					View.VISIBLE);
			selectedText.setText(items.get(selectedIndex));
		} else {
			findViewById(R.id.rl_constellation_this_day).setVisibility(
					View.GONE);
			findViewById(R.id.divider_constellation_this_day).setVisibility(
					View.GONE);

		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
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
		case R.id.page_settings_constellation_back:
			// Reuses the back-key path so the exit animation matches.
			onKeyDown(4, new KeyEvent(0, 4));
			break;
		case R.id.tv_constellation_day:
			showPicker();
			break;
		}
	}

	/**
	 * Builds the picker from the same items list, titled with the "a day" string and preselected
	 * at the current index. The dismiss listener receives both this activity and the dialog.
	 */
	private void showPicker() {
		OptionListDialog picker = new OptionListDialog(this, items);
		picker.setMessage(getResources().getString(
				R.string.page_settings_constellation_a_day));
		picker.setSelected(selectedIndex);
		picker.setOnDismissListener(new SettingsConstellationDismissListener(
				this, picker));
		picker.show();
	}
}
