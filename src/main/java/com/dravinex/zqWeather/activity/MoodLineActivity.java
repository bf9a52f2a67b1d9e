/*
 * Lists stored mood records in a list view with sticky section headers. Tapping a record pops a
 * bubble above its marker, and tapping a header scrolls to the start of that section. Records are
 * loaded from MoodDatabase in onCreate and reloaded in onResume. A dismissible tip row is
 * controlled by a counter in AppSettings, and the share button runs an optional animation before
 * opening the share menu. A "dialog_exit" receiver lives from onCreate to onDestroy.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.zqUtil.misc.AnimationHelper;
import com.dravinex.zqUtil.database.MoodDatabase;
import com.dravinex.zqUtil.view.PopLayout;
import com.dravinex.zqUtil.view.stickylistheaders.OnHeaderClickListener;
import com.dravinex.zqUtil.view.stickylistheaders.StickyListHeadersListView;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.FeelingRecord;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ShareDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;

import java.util.Calendar;
import java.util.List;

public class MoodLineActivity extends ShareBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnHeaderClickListener {
	/**
	 * Six ARGB colour values; the first has alpha zero and so draws nothing.
	 */
	public static final int[] moodColors = new int[] { 0x00000000, 0xffffde00, 0xffa6cf01, 0xff00c6ff, 0xfffc37a2, 0xffc10fb7 };

	/**
	 * The tip row shows while the stored tip counter is at most 0, and closing it stores this
	 * value, 1, which hides it from then on.
	 */
	private static int defaultMoodId = 1;// 初始化tips中的记录次数

	private StickyListHeadersListView stickyListView;
	private PopLayout popLayout = null;
	private RelativeLayout tipLayout = null;
	private TextView tipText = null;
	TextView shareButton = null;
	private ImageView tipCloseButton = null;

	List<FeelingRecord> moods;

	BroadcastReceiver dialogExitReceiver = new MoodLineExitReceiver(this);

	MoodLineAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mood_line);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.record_feeling).setOnClickListener(this);
		// The record button stays visible only when hasMoodToday finds a record dated today.
		if (!hasMoodToday()) {
			findViewById(R.id.record_feeling).setVisibility(View.GONE);
		}
		popLayout = (PopLayout) findViewById(R.id.pop_layout);
		tipLayout = (RelativeLayout) findViewById(R.id.rl_record);
		tipText = (TextView) findViewById(R.id.record_words);
		tipCloseButton = (ImageView) findViewById(R.id.close_record);
		shareButton = (TextView) findViewById(R.id.share_button);
		shareButton.setOnTouchListener(new MoodLineTouchListener(this));
		// With defaultMoodId = 1 the threshold is 0: a stored value of 0 shows the tip and 1 hides
		// it.
		if (AppSettings.getInstance().getMoodLineTips() > (defaultMoodId - 1)) {
			tipLayout.setVisibility(View.GONE);
		} else {
			tipLayout.setVisibility(View.VISIBLE);
		}
		tipText.setOnClickListener(this);
		tipCloseButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		stickyListView = (StickyListHeadersListView) findViewById(R.id.record_list);
		stickyListView.setOnItemClickListener(this);
		stickyListView.setOnHeaderClickListener(this);
		moods = MoodDatabase.getAllMoods(this);
		// With no records the adapter stays null, so the empty view set below is what the list
		// displays, and share is hidden.
		if (moods.size() == 0) {
			adapter = null;
			shareButton.setVisibility(View.INVISIBLE);
		} else {
			shareButton.setVisibility(View.VISIBLE);
			adapter = new MoodLineAdapter(this, moods);
		}
		stickyListView.setEmptyView(findViewById(R.id.empty_right));
		stickyListView.setAdapter(adapter);
		setupStickyScroll();

		IntentFilter filter = new IntentFilter();
		filter.addAction("dialog_exit");
		// Registered as non-exported, so only broadcasts from this app arrive; onDestroy
		// unregisters it to balance this call.
		registerReceiver(dialogExitReceiver, filter, RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Builds an unpadded "year-month-day" string, adding 1 because Calendar months start at 0, so
	 * 5 March gives "...-3-5". Only the first record returned by getAllMoods is compared, and a
	 * feeling of -1 does not count as a mood.
	 */
	private boolean hasMoodToday() {
		Calendar calendar = Calendar.getInstance();
		String today = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + String.valueOf((calendar.get(Calendar.MONTH) + 1)) + "-"
				+ String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		System.out.println("today: " + today);
		List<FeelingRecord> moods = MoodDatabase.getAllMoods(this);
		if (moods.size() != 0) {
			FeelingRecord moodRecord = moods.get(0);
			int[] date = moodRecord.getDateParts();
			String recordDay = String.valueOf(date[0]) + "-" + String.valueOf(date[1]) + "-" + String.valueOf(date[2]);
			if (recordDay.equals(today) && moodRecord.feeling != -1) {
				return true;
			}
		}
		return false;
	}

	public void setupStickyScroll() {
		stickyListView.setOnHeaderUpdateListener(new MoodLineHeaderListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is rebuilt only if one already existed, so a list that started empty keeps
		// its null adapter until the activity is recreated.
		moods = MoodDatabase.getAllMoods(this);
		if (moods.size() != 0 && adapter != null) {
			adapter = new MoodLineAdapter(this, moods);
			stickyListView.setAdapter(adapter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(dialogExitReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			break;
		case R.id.record_feeling:
			ShareDialog.launchShareEdit(this, 3);
			break;
		case R.id.share_button:
			// A failing animation only shows a toast; the share menu still opens and the share is
			// still tracked.
			if (AnimationHelper.isSupported()) {
				try {
					AnimationHelper.startShareAnimation(this, v.getRootView(), App.statusBarHeight, 100);
				} catch (Exception e) {
					ToastUtil.showResText(this, R.string.txt_share_error, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
			showShareMenu();
			EventTracker.trackShare(this, "MoodLineActivity");
			break;
		case R.id.close_record:
			tipLayout.setVisibility(View.GONE);
			// Persisting the counter keeps the tip hidden on later visits, matching the check in
			// onCreate.
			AppSettings.getInstance().setMoodLineTips(defaultMoodId);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
		// smoothScrollToPositionFromTop needs API 11. The target is the section's first row,
		// shifted by the header view count, with a negative padding offset so the section top
		// lands at the list's top edge.
		if (Build.VERSION.SDK_INT >= 11) {
			stickyListView.smoothScrollToPositionFromTop(adapter.getSectionStartPosition(itemPosition) + stickyListView.getHeaderViewsCount(),
					-stickyListView.getPaddingTop());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FeelingRecord moodRecord = moods.get(position);
		// Records with feeling -1 or 0 open no popup.
		if (moodRecord.feeling != -1) {
			if (moodRecord.feeling != 0) {
				View moodStone = view.findViewById(R.id.record_stone);
				int[] moodLocation = new int[2];
				moodStone.getLocationInWindow(moodLocation);
				int[] layoutLocation = new int[2];
				RelativeLayout item = (RelativeLayout) moodStone.getParent();
				item.getLocationInWindow(layoutLocation);
				// The popup anchor is the marker's horizontal centre. Vertically it is the
				// marker's window top minus the title height, minus the tip row height when that
				// row is visible, minus half the marker height. Example: top 600, title 120,
				// marker 40 and tip hidden gives y = 460.
				int moodX = moodLocation[0] + moodStone.getWidth() / 2;
				int moodY;
				if (tipLayout.getVisibility() == View.VISIBLE) {
					moodY = moodLocation[1] - tipLayout.getHeight() - findViewById(R.id.title).getHeight() - moodStone.getHeight() / 2;
				} else {
					moodY = moodLocation[1] - findViewById(R.id.title).getHeight() - moodStone.getHeight() / 2;
				}
				popLayout.showPopup(moodX, moodY, moodRecord.city, moodRecord.moodWeather);
			}
		}
	}
}
