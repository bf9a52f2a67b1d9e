/*
 * Single-choice list dialog over strings, built on the listView and items from TextListDialog.
 * Each constructor installs an OptionAdapter and an OptionItemClickListener, then sizes the panel
 * to fit the rows.
 */
package com.dravinex.zqWeather.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dravinex.zqWeather.R;

import java.util.List;

public class OptionListDialog extends TextListDialog {
	OptionAdapter<String> adapter;

	public OptionListDialog(Context context, List<String> items) {
		super(context, items);
		setupAdapter(true);
	}
	
	public OptionListDialog(Context context, List<String> items, boolean showRadio) {
		super(context, items);
		setupAdapter(showRadio);
	}

	/**
	 * The show flag decides whether the radio buttons are visible; the list must already hold its
	 * items, because the height is measured here.
	 */
	protected void setupAdapter(boolean show) {
		adapter = new OptionAdapter<String>(context, items, R.drawable.abc_list_selector_background_transition_holo_dark2, show);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OptionItemClickListener(this));
		measureListHeight(listView);
	}

	public int getSelected() {
		return adapter.getSelectedIndex();
	}

	public void setSelected(int index) {
		adapter.setSelectedIndex(index);
		adapter.notifyDataSetChanged();
	}
	
	//计算出list的高度,最多按5项计算
	private void measureListHeight(ListView list) {
		ListAdapter listAdapter = list.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// At most 5 rows are measured, so a longer list gets a panel five rows high.
		int length = listAdapter.getCount() > 5 ? 5 : listAdapter.getCount();
		for (int i = 0; i < length; i++) {
			View listItem = listAdapter.getView(i, null, list);
			// A spec of 0 is unspecified, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}		
		LinearLayout panel = (LinearLayout)findViewById(R.id.panel);
		ViewGroup.LayoutParams params = panel.getLayoutParams();
		// The height is the rows plus 10 pixels plus the dividers between rows: three 40px rows
		// with 1px dividers give 120 + 10 + 2 = 132.
		params.height = totalHeight + 10 + list.getDividerHeight() * (length - 1);
		panel.setLayoutParams(params);
	}

}
