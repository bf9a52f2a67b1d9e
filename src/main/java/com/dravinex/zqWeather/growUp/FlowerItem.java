/*
 * Describes one collectible flower by its index. Its name and description come from two string
 * arrays, and its weight, links, unlock level and threshold come from parallel tables indexed by
 * that same index. Its ordering puts higher-level items first and breaks ties by lower index.
 */
package com.dravinex.zqWeather.growUp;

import android.content.Context;

import com.dravinex.zqWeather.App;

public class FlowerItem implements Comparable {
	/**
	 * Each of these three tables has 19 entries, indexed like the other per-flower tables.
	 */
	public static final int[] FLOWER_ICONS_A = {
		2130837614, 2130837615, 2130837624,
		2130837625, 2130837626, 2130837627,
		2130837628, 2130837629, 2130837630,
		2130837631, 2130837616, 2130837617,
		2130837618, 2130837619, 2130837620,
		2130837621, 2130837622, 2130837623,
		2130838055,
	};
	
	public static final int[] FLOWER_ICONS_B = {
		2130837577, 2130837578, 2130837587,
		2130837588, 2130837589, 2130837590,
		2130837591, 2130837592, 2130837593,
		2130837594, 2130837579, 2130837580,
		2130837581, 2130837582, 2130837583,
		2130837584, 2130837585,
		2130837586, 2130838054,
	};
	
	public static final int[] FLOWER_ICONS_C = {
		2130837595, 2130837596, 2130837606,
		2130837607, 2130837608, 2130837609,
		2130837610, 2130837611, 2130837612,
		2130837613, 2130837597, 2130837598,
		2130837599, 2130837600, 2130837601,
		2130837602, 2130837603, 2130837604,
		2130837605,
	};
	/**
	 * These two tables are parallel to each other, one entry per flower index.
	 */
	private static final int[] unlockLevels      = { 0, 0, 0, 6, 10, 15, 20, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 0 };
	private static final int[] unlockThresholds  = { 0, 0, 0, 50, 50, 200, 200, 200, 200, 500, 500, 500, 500, 1000, 1000, 1000, 5000, 5000, 0 };
	
	private static final int[] baseWeights = { 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 };
	/**
	 * Each row has its own length, from one to three entries.
	 */
	private static final int[][] LINKS_TABLE = { 
		{ 1 },
		{ 2 }, 
		{ 3 }, 
		{ 4 }, 
		{ 5 }, 
		{ 6 }, 
		{ 0 }, 
		{ 1 },
		{ 2 }, 
		{ 1, 3 }, 
		{ 2, 4 }, 
		{ 3, 5 },
		{ 6, 0 }, 
		{ 1, 2 }, 
		{ 2, 3 }, 
		{ 3, 4 },
		{ 5, 6, 0, }, 
		{ 5, 6, 0, }, 
		{ 7, } 
	};
	public int index;
	/**
	 * -1 until a caller assigns a slot.
	 */
	public int slot;
	public String name;
	public String description;
	public int level;
	public int weight;
	public int[] links;
	public boolean unlocked;
	public int requiredLevel;
	public int threshold;

	/**
	 * With levels 3 and 1, rhs.level - this.level is negative for the level-3 item, so it sorts
	 * first; with equal levels the lower index comes first.
	 */
	public int compareByLevel(FlowerItem rhs) {
		if (rhs.level - this.level == 0) {
			return this.index - rhs.index;
		} else {
			return rhs.level - this.level;
		}
	}

	/**
	 * The index must be valid for every table and for both string arrays; otherwise an array index
	 * exception is thrown.
	 */
	public FlowerItem(int index) {
		Context context = App.getAppContext();
		String[] names = context.getResources().getStringArray(2131492885);
		String[] descriptions = context.getResources().getStringArray(2131492904);
		this.index = index;
		this.slot = -1;
		this.name = names[index];
		this.description = descriptions[index];
		this.level = 0;
		this.weight = baseWeights[index];
		// This shares the table's row rather than copying it, so changing links changes the table.
		this.links = LINKS_TABLE[index];
		this.unlocked = false;
		this.requiredLevel = unlockLevels[index];
		this.threshold = unlockThresholds[index];
	}

	/**
	 * Comparing with anything other than a FlowerItem throws ClassCastException.
	 */
	@Override
	public int compareTo(Object rhs) {
		return compareByLevel((FlowerItem) rhs);
	}
}
