/*
 * Dialog for spending some number of one FlowerItem to gain experience. setPlan must be called
 * before bindData, which fills the icons and texts from the plan, picks bonus or normal styling
 * through initWindow, and wires the seek bar and confirm button to GrowUpSeekListener and
 * GrowUpClickListener. Both listeners read the package-visible fields seekBar, countText,
 * totalText, confirmButton, plan and manager directly, and call initWindow again on each event.
 */
package com.dravinex.zqWeather.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.growUp.FlowerItem;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.util.Calendar;

public class GrowUpDialog extends BaseDialog {
	GrowthSystem manager;
	TextView countText, // 内容数量
			totalText; // 升级增加经验
	SeekBar seekBar; // 进度条
	Button confirmButton; // 升级按钮

	private ImageView mainIcon, hintIcon, stateIcon;
	private TextView levelText, nameText, valueText, bonusText, weekdayText, descText;
	
	/**
	 * initWindow and bindData both dereference this, so it must be set first.
	 */
	FlowerItem plan;
	
	public GrowUpDialog(Context context, int theme) {
		super(context, theme);
		inflateContent(R.layout.dialog_growup);
	}

	@Override
	protected void initViews() {
		mainIcon = (ImageView) contentLayout.findViewById(R.id.growUp_image);
		hintIcon = (ImageView) contentLayout.findViewById(R.id.growUp_double_icon);
		stateIcon = (ImageView) contentLayout.findViewById(R.id.growUp_list_state_image);
		levelText = (TextView) contentLayout.findViewById(R.id.growUp_level_text);
		nameText = (TextView) contentLayout.findViewById(R.id.growUp_flower_name);
		valueText = (TextView) contentLayout.findViewById(R.id.growUp_flower_value);
		bonusText = (TextView) contentLayout.findViewById(R.id.growUp_double_text);
		countText = (TextView) contentLayout.findViewById(R.id.growUp_dialog_num);
		totalText = (TextView) contentLayout.findViewById(R.id.growUp_dialog_value_text);
		weekdayText = (TextView) contentLayout.findViewById(R.id.growUp_list_state_date);
		descText = (TextView) contentLayout.findViewById(R.id.growUp_list_state_text);
		seekBar = (SeekBar) contentLayout.findViewById(R.id.growUp_dialog_seekBar);
		confirmButton = (Button) contentLayout.findViewById(R.id.growUp_dialog_confirm);
	}

	public void setPlan(FlowerItem p) {
		plan = p;
	}
	/**
	 * True when today's weekday is in plan.links or when any link equals 7. Calendar's DAY_OF_WEEK
	 * runs from 1 for Sunday to 7 for Saturday, so week - 1 maps Sunday to 0 and Saturday to 6. A
	 * link of 7 matches on any day.
	 */
	final boolean initWindow() {
		boolean today = false;
		// 获取今天是星期几
		int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// 判断计划中是否包含今天
		for (int i = 0; i < plan.links.length; i++) {
			if (week - 1 == plan.links[i]) {
				today = true;
				break;
			} else if (plan.links[i] == 7) {
				today = true;
				break;
			}
		}
		return today;
	}
	@Override
	protected void bindData() {
		manager = GrowthSystem.getInstance();
		// Boosted per-item value, 1.2 times the weight with the fraction dropped: weight 10 gives
		// 12, and weight 7 gives 8 (from 8.4).
		int l = (int) (1.2f * plan.weight);
		// 判断今天是否在计划中，切换对应的显示样式
		if (initWindow()) {
			bonusText.setVisibility(View.VISIBLE);
			stateIcon.setImageResource(R.drawable.icon_growup_list_double_state);
			weekdayText.setTextColor(context.getResources().getColor(R.color.grow_dialog_text_color_accent));
			descText.setTextColor(context.getResources().getColor(R.color.grow_dialog_text_color_accent));
			valueText.setTextColor(context.getResources().getColor(R.color.grow_dialog_text_color_white));
			totalText.setTextColor(context.getResources().getColor(R.color.grow_text_color_night_default));
		} else {
			bonusText.setVisibility(View.GONE);
			hintIcon.setVisibility(View.GONE);
			stateIcon.setBackgroundResource(R.drawable.icon_growup_list_state_bg);
		}
		// 初始化时间
		String weekdayStr = context.getResources().getString(R.string.idol_grow_time_hint_1);
		// Appends one weekday name per link to the prefix. If the first link is 7, the text
		// becomes days[7] alone on every pass, so the prefix is dropped.
		String[] days = context.getResources().getStringArray(R.array.growth_weekday);
		for (int i = 0; i < plan.links.length; i++) {
			weekdayStr += days[plan.links[i]];

			if (plan.links[0] == 7) {
				weekdayStr = days[7];
			}
		}
		// A length of 3 gets 14dip and a length of 4 or more gets 12dip; shorter text keeps the
		// layout's size.
		if (weekdayStr.length() == 3) {
			weekdayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		} else if (weekdayStr.length() >= 4) {
			weekdayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}
		weekdayText.setText(weekdayStr);
		mainIcon.setImageResource(FlowerItem.FLOWER_ICONS_C[plan.index]);
		nameText.setText(plan.name);
		levelText.setText(String.valueOf(plan.level));
		valueText.setText(String.valueOf(plan.weight));
		bonusText.setText(String.valueOf(l));
		// The bar spans 0 to plan.level items at 100 units each.
		seekBar.setMax(plan.level * 100);
		// Both listeners receive the boosted value l, which they use only while initWindow is
		// true.
		seekBar.setOnSeekBarChangeListener(new GrowUpSeekListener(this, l));
		confirmButton.setOnClickListener(new GrowUpClickListener(this, l));

		
	}
	
}
