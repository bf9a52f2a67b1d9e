/*
 * Image view for one achievement badge on the map. It keeps a level, a progress count and a total.
 * setLevel shows the badge image for that level when progress equals total, and otherwise one
 * shared image. setLevel reads progress and total, so they must be set before it, as Map does.
 */
package com.dravinex.zqUtil.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AchievementNode extends ImageView {

	private int level;

	/**
	 * Indexed by level, so the level must be 0 to 23 for these 24 entries.
	 */
	private static int[] badgeResIds = { 
		2130837653, 2130837654, 2130837665, 2130837670, 2130837671, 2130837672, 2130837673,
		2130837674, 2130837675, 2130837676, 2130837655, 2130837656, 2130837657, 2130837658, 2130837659, 2130837660,
		2130837661, 2130837662, 2130837663, 2130837664, 2130837666, 2130837667, 2130837668, 2130837669
	};

	private int total;

	private int progress;

	public AchievementNode(Context context) {
		this(context, null);
	}

	public AchievementNode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Set badge level of this Achievement
	 */
	public void setLevel(int level) {
		this.level = level;
		// With both values at their default of 0, the node counts as complete.
		if (this.progress == this.total) {
			this.setImageResource(badgeResIds[level]);
		} else {
			this.setImageResource(2130837729);
		}
		this.invalidate();
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Get total progress
	 */
	public int getTotal() {
		return this.total;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return this.progress;
	}

}
