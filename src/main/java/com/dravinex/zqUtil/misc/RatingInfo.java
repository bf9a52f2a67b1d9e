/*
 * A plain holder filled through setters, whose getters reshape the values for the rating views.
 * The overall score is divided by 20 for a five-step scale, the other grades pass through as
 * floats, and the date range follows the sign saved in AppSettings.
 */
package com.dravinex.zqUtil.misc;

import com.dravinex.zqWeather.AppSettings;

/**
 * One day's horoscope: the overall score (a percentage) and the love, work, money and health
 * stars (0 to 5).
 */
public class RatingInfo {

	// Date ranges in the order of the app's sign list, which starts with Capricorn.
	private static final String[] DATE_RANGES = { "12.22-1.19", "1.20-2.18", "2.19-3.20",
			"3.21-4.19", "4.20-5.20", "5.21-6.21", "6.22-7.22", "7.23-8.22", "8.23-9.22",
			"9.23-10.23", "10.24-11.22", "11.23-12.21" };

	private int whole, love, work, money, health, luckyNumbers;
	private String luckyColor, match, content;

	public void setWhole(int whole) { this.whole = whole; }
	public void setLove(int love) { this.love = love; }
	public void setWork(int work) { this.work = work; }
	public void setMoney(int money) { this.money = money; }
	public void setHealth(int health) { this.health = health; }
	public void setLuckyColor(String luckyColor) { this.luckyColor = luckyColor; }
	public void setLuckyNumbers(int luckyNumbers) { this.luckyNumbers = luckyNumbers; }
	public void setMatch(String match) { this.match = match; }
	public void setContent(String content) { this.content = content; }

	/** The overall score as 0 to 5 stars. */
	public int getStars() {
		// Math.round rounds halves up: 87 gives 4.35, so 4; 90 gives 4.5, so 5.
		return Math.round(whole / 20f);
	}

	public int getScore() {
		return whole;
	}

	public String getSummary() {
		return content;
	}

	public String getDateRange() {
		// % 12 keeps a non-negative setting within the table: 13 maps to index 1, "1.20-2.18".
		return DATE_RANGES[AppSettings.getInstance().getPrefConstellationUnlogin() % 12];
	}

	/**
	 * Unrounded version of getStars: 87 gives 4.35.
	 */
	public float getGrade1() { return whole / 20f; }
	public float getGrade2() { return love; }
	public float getGrade3() { return work; }
	public float getGrade4() { return money; }
	public float getGrade5() { return health; }
}
