package com.dravinex.zqUtil.misc;

import java.util.HashMap;

/**
 * Per-city tips shown in lite mode; refresh drops the tips of the last update.
 */
public class TaskManager {

	private static TaskManager instance;
	private final HashMap<String, String> cityTips = new HashMap<String, String>();

	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	public synchronized void refresh() {
		cityTips.clear();
	}

	/**
	 * Returns null when the city has no tip, which hides the tip line.
	 */
	public synchronized String getCityTip(String relCity) {
		return relCity == null ? null : cityTips.get(relCity);
	}
}
