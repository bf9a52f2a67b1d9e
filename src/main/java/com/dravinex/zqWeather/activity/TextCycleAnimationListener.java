/*
 * Cycles the label through texts once per animation repeat, keeping the current index in the
 * label's tag.
 */
package com.dravinex.zqWeather.activity;

import android.view.animation.Animation;
import android.widget.TextView;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

import java.util.ArrayList;

class TextCycleAnimationListener extends SimpleAnimationListener {

	final MainActivity activity;
	final TextView label;
	final ArrayList texts;

	TextCycleAnimationListener(MainActivity activity, TextView label,
			ArrayList texts) {
		this.activity = activity;
		this.label = label;
		this.texts = texts;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// The tag must already hold an Integer and texts must be non-empty; with 3 texts and tag
		// 2, the next index is (2 + 1) % 3 = 0.
		int newIndex = ((Integer) label.getTag() + 1) % texts.size();
		label.setText((CharSequence) texts.get(newIndex));
		label.setTag(newIndex);
	}
}
