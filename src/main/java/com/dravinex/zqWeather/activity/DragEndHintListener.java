/*
 * When a drag in the city list ends, records that the delete guide has been passed and hides its
 * note; drag start does nothing.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.R;
import com.dravinex.zqUtil.view.dslv.DragStateListener;

/**
 * 拖拽结束监听器
 */
class DragEndHintListener implements DragStateListener {

	private final MainActivity activity;
	
	DragEndHintListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDragEnd() {
		//隐藏引导页　
		activity.weatherManager.markBehindGuideDel();
		activity.contentRoot.findViewById(R.id.guide_note_del).setVisibility(View.GONE);
	}
	@Override
	public void onDragStart() {}
}
