/*
 * Row-click handler for OptionListDialog: it moves the adapter's selection to the tapped row when
 * that differs, then always dismisses the dialog.
 */
package com.dravinex.zqWeather.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class OptionItemClickListener implements OnItemClickListener {
	final OptionListDialog owner;
	
	OptionItemClickListener(OptionListDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (position != owner.adapter.getSelectedIndex()) {
			
			owner.adapter.setSelectedIndex(position);
			owner.adapter.notifyDataSetChanged();
			
		}
		owner.dismiss();
	}

}
