/*
 * Bounds an int to a range, swapping reversed bounds first, so clamp(12, 10, 0) returns 10.
 */
package com.dravinex.zqWeather.animation.util;

public class ClampUtil {
	public static int clamp(int value, int min, int max) {
		int swap;
		if(min > max) {
			swap = min;
			min = max;
			max = swap;
		}
		
		if(value < min) return min;
		if(value >= max) return max;
		return value;
	}
}
