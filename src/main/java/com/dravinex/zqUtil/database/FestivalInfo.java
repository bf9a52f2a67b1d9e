/*
 * Result of getNearestFestival: a festival name and its days ahead, 0 meaning today.
 */
package com.dravinex.zqUtil.database;

public class FestivalInfo
{
	public String festivalName = null;
	public int dayOffset = 0;

}
