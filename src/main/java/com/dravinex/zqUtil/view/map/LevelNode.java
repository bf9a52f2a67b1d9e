/*
 * Image view for one level stop on the map. setLevel shows a locked image for any negative level
 * and otherwise picks that level's image from a 31-entry table, so levels above 30 are out of
 * range.
 */
package com.dravinex.zqUtil.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LevelNode extends ImageView{
	private int level;
	private static int[] levelResIds = { 2130838147, 
		2130838148, 2130838159, 2130838170, 2130838172, 2130838173, 2130838174, 
		2130838175, 2130838176, 2130838177, 2130838149, 2130838150, 2130838151, 
		2130838152, 2130838153, 2130838154, 2130838155, 2130838156, 2130838157, 
		2130838158, 2130838160, 2130838161, 2130838162, 2130838163, 2130838164, 
		2130838165, 2130838166, 2130838167, 2130838168, 2130838169, 2130838248
		};

	public LevelNode(Context context) {
		this(context, null);
	}

	public LevelNode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public int getLevel(){
		return level;
	}
	
	/**
	 * Set level of this node; a negative level shows the locked image
	 */
	public void setLevel(int level){
		this.level = level;
		if (level<0){
			this.setImageResource(2130838145);
		} else {
			this.setImageResource(levelResIds[level]);
		}
		this.invalidate();
	}
}
