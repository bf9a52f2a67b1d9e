/*
 * Tracks the GrowUpDialog seek bar. It enables the confirm button only for positive progress,
 * shows the rounded item count and the experience it yields, and snaps the bar to a whole-item
 * position when the drag ends.
 */
package com.dravinex.zqWeather.dialog;

import android.widget.SeekBar;

import com.dravinex.zqWeather.R;

class GrowUpSeekListener implements SeekBar.OnSeekBarChangeListener {
	final GrowUpDialog owner;
	final int level;
	int progress;

	GrowUpSeekListener(GrowUpDialog owner, int level) {
		this.owner = owner;
		this.level = level;
		progress = 0;
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Setting an exact multiple of 100 triggers onProgressChanged again with the snapped
		// value.
		owner.seekBar.setProgress(progress * 100);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int prog, boolean fromUser) {
		if (prog > 0) {
			owner.confirmButton.setEnabled(true);
			owner.confirmButton.setBackgroundResource(R.drawable.button_accent_bg);
		} else {
			owner.confirmButton.setEnabled(false);
			owner.confirmButton.setBackgroundResource(R.drawable.button_disabled_bg);
		}
		// Rounds to the nearest item: 149 gives 1 and 150 gives 2.
		progress = Math.round(1.0f * prog / 100);
		owner.countText.setText(String.valueOf(progress));
		if (owner.initWindow()) {
			owner.totalText.setText(String.valueOf(progress * level));
		} else {
			owner.totalText.setText(String.valueOf(progress * owner.plan.weight));
		}
	}
}
