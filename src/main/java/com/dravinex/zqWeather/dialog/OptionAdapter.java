/*
 * List adapter that renders each item as a label beside a radio button and checks only the row at
 * selectedIndex. Rows are inflated from item_option once and then reused through a ViewHolder
 * stored as the view's tag.
 */
package com.dravinex.zqWeather.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravinex.zqWeather.R;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter<T> extends BaseAdapter {
	private List<T> items = new ArrayList<T>();
	private LayoutInflater inflater;
	private int buttonDrawable = 0;
	private int selectedIndex = 0;
	private boolean showRadio = true;

	public OptionAdapter(Context context, List<T> objects, int drawable, boolean showRadio) {
		initAdapter(context, drawable);
		// A null list keeps the empty default, so getCount returns 0.
		if (objects != null) {
			items = objects;
		}
		this.showRadio = showRadio;
	}

	private void initAdapter(Context context, int drawable) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		buttonDrawable = drawable;
	}

	/**
	 * An index at or past the list size is ignored and the old selection stays; a negative index
	 * is stored and then matches no row.
	 */
	public void setSelectedIndex(int index) {
		if (index < items.size()) {
			selectedIndex = index;
			notifyDataSetChanged();
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_option, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.option_item_icon);
			holder.label = (TextView) convertView.findViewById(R.id.option_item_label);
			holder.radio = (RadioButton) convertView.findViewById(R.id.item_radioButton1);
			convertView.setTag(holder);
			// The drawable and the visibility are the same for every row, so they are set only on
			// first inflation and recycled views keep them.
			if (buttonDrawable != 0) {
				holder.radio.setButtonDrawable(buttonDrawable);
			}
			if (!showRadio) {
				holder.radio.setVisibility(View.INVISIBLE);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This is set on every bind because a recycled row may still carry another position's
		// check state.
		holder.radio.setChecked(selectedIndex == position);

		T item = getItem(position);
		// CharSequence items keep their spans, and other types show their toString text.
		if (item instanceof CharSequence) {
			holder.label.setText((CharSequence) item);
		} else {
			holder.label.setText(item.toString());
		}

		return convertView;
	}

}
