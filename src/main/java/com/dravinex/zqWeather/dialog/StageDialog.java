/*
 * Level message dialog whose text depends on getTag: tag 0 describes the current growth level, tag
 * 1 shows a fixed level-up message, and any other tag leaves the text unset. Taps on the content
 * or outside it close the dialog.
 */
package com.dravinex.zqWeather.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.growUp.GrowthSystem;

public class StageDialog extends BaseDialog {
	private TextView textView;
	
	private final int modeDayCount = 0;
	private final int modeMessage = 1;
	
	public StageDialog(Context context, int theme) {
		super(context, theme);
		inflateContent(R.layout.dialog_stage);
	}

	@Override
	public void initViews() {
		textView = (TextView)contentLayout.findViewById(R.id.message);
		contentLayout.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void bindData() {
		switch(getTag()) {
		case modeDayCount:
			initWindow();
			break;
		case modeMessage:
			showMessage();
			break;
		}
	}
	
	/**
	 * 初始化窗体
	 */
	private void initWindow() {

		int level = GrowthSystem.getInstance().getLevel();
		// Odd levels above 12 use a formatted template. Every other level indexes growth_level, so
		// that array needs an entry for each such level.
		if (level > 12 && level % 2 != 0) {
			textView.setText(context.getString(R.string.grow_growth_level_msg_temp, level));
		} else {
			String[] levelArray = context.getResources().getStringArray(R.array.growth_level);
			String[] msg = context.getResources().getStringArray(R.array.growth_level_msg);
			// These hold the end offsets of the prefix with the number, the level name and the
			// suffix; pieces of lengths 4, 2 and 3 give 4, 6 and 9.
			int[] position = new int[3];

			StringBuilder sb = new StringBuilder();
			sb.append(msg[0])
			.append(level)
			.append(msg[1]);
			position[0] = sb.toString().length();

			sb.append(levelArray[level]);
			position[1] = sb.toString().length();
			sb.append(msg[2]);
			position[2] = sb.toString().length();

			int c1 = context.getResources().getColor(R.color.text_color_default);
			int c2 = context.getResources().getColor(R.color.text_color_accent);
			SpannableString ss = new SpannableString(sb.toString());
			// Only the level name, between position[0] and position[1], gets the accent color; the
			// rest uses the default text color.
			ss.setSpan(new ForegroundColorSpan(c1), 0, position[0], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(c2), position[0], position[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(c1), position[1], position[2], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			textView.setText(ss);
		}
	}
	
	/**
	 * The level-up text comes from a single fixed string resource.
	 */
	private void showMessage() {
		String msg = context.getResources().getString(R.string.grow_growth_level_up_msg);
		textView.setText(msg);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		dismiss();
	}
}
