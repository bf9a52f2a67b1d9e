/*
 * Shows the user's unlocked growth items in a horizontal list below a map view, together with the
 * current token count. Items come from GrowthSystem plus one synthetic flower-points entry, and
 * they are reloaded into a new adapter on every resume. A background thread starts once in
 * onCreate with the running flag set. Pausing, or touching the scroll view, clears the flag and
 * interrupts that thread.
 */
package com.dravinex.zqWeather.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravinex.zqUtil.view.HorizontalListView;
import com.dravinex.zqUtil.view.map.Map;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.growUp.FlowerItem;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StorageActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	ScrollView scrollView = null;
	Map mapView = null;
	TextView countText;
	Context context;
	List<FlowerItem> items = null;

	StorageGridAdapter adapter;
	private HorizontalListView itemList;

	GrowthSystem growUpManager;

	boolean running = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage);

		mapView = (Map) findViewById(R.id.storage_map);
		scrollView = (ScrollView) findViewById(R.id.storage_scrollview);
		scrollView.setOnTouchListener(this);
        // setOverScrollMode exists only from API 9, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 9) {
        	scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        }
		context = this;
		// 返回按钮
		findViewById(R.id.storage_back).setOnClickListener(this);
		EventTracker.trackEvent15(this);
		initViews();

		// running is set to true only here, just before the thread's single start, and onResume
		// does not start it again.
		running = true;
		animationThread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.refresh();

		// Rebuilt on every resume so the list matches current GrowthSystem state. The adapter is
		// constructed with only the item count.
		items = loadItems();
		adapter = new StorageGridAdapter(this, items.size());
		// Refreshed on each resume, not just once in initViews.
		countText.setText(String.valueOf(growUpManager.getToken()));
		itemList.bindAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
		animationThread.interrupt();
	}

	final ArrayList<FlowerItem> loadItems() {

		// Appends a synthetic entry with id 18 whose level carries the flower points and which is
		// always unlocked. The list is then sorted by FlowerItem's natural ordering.
		ArrayList<FlowerItem> items = growUpManager.getUnlockedItems();
		FlowerItem flowersItem = new FlowerItem(18);
		flowersItem.level = growUpManager.getFlowerPoints();
		flowersItem.unlocked = true;
		items.add(flowersItem);
		Collections.sort(items);
		return items;
	}

	public void initViews() {
		growUpManager = GrowthSystem.getInstance();
		countText = (TextView) findViewById(R.id.flower_pot_blueflowercount);
		countText.setText(String.valueOf(growUpManager.getToken()));
		countText.setOnClickListener(new StorageShopListener(this));
		itemList = (HorizontalListView) findViewById(R.id.storage_listview);
		itemList.setOnItemClickListener(new StorageItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onAchievementUnlocked(int count) {
		super.onAchievementUnlocked(count);
		// Looks the map up again by id, the same view held in mapView, and refreshes it so a new
		// achievement shows at once.
		Map mapView = (Map) findViewById(R.id.storage_map);
		mapView.refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.storage_back:
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
					KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the scroll view stops the background thread. Returning false lets the scroll
		// view still handle the touch itself.
		if (v.getId() == R.id.storage_scrollview) {
			// 触摸滚动时停止后台线程
			running = false;
			animationThread.interrupt();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the map's bitmaps once the activity is destroyed.
		mapView.recycleBitmaps();
	}

	/**
	 * Field initializers run when the activity is constructed, so the thread and the handler both
	 * exist before onCreate starts the thread.
	 */
	private Thread animationThread = new StorageScrollThread(this);

	// 实例化Handler

	Handler handler = new StorageScrollHandler(this);

}
