/*
 * Holds four int ARGB channels as a mutable value and packs float channels in the range 0 to 1
 * into a single color int.
 */
package com.dravinex.zqWeather.animation.util;

import android.graphics.Color;

public class ArgbColor {
	public int alpha;
	public int red;
	public int green;
	public int blue;

	public ArgbColor(int alpha, int red, int green, int blue) {
		this.alpha = alpha;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public boolean isZero() {
		return (alpha == 0 && red == 0 && green == 0 && blue == 0);
	}

	public void set(ArgbColor color) {
		this.alpha = color.alpha;
		this.red = color.red;
		this.green = color.green;
		this.blue = color.blue;
	}

	public static int argb(float alpha, float red, float green, float blue) {
		// Each channel is scaled by 255 and truncated, so 0.5 becomes 127; values outside 0 to 1
		// are not clamped here.
		return Color.argb((int) (alpha * 255), (int) (red * 255),
				(int) (green * 255), (int) (blue * 255));
	}
}
