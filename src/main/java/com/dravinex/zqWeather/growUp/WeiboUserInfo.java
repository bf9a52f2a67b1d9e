/*
 * Holds a user's name, nick, head, sex and birth fields and round-trips them through one
 * preference file, separate from the one QqPrefs uses.
 */
package com.dravinex.zqWeather.growUp;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboUserInfo {
    public String  userName;
    public String  userNick;
    public String  userHead;
    public int	   sex;
	public int	   birthDay;
	public int	   birthMonth;
	public int	   birthYear;
	
	public void save(Context context){
		SharedPreferences prefs = context.getSharedPreferences("com_weibo_qq", Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("name", userName);
		editor.putString("nick", userNick);
		editor.putString("head", userHead);
		editor.putInt("sex", sex);
		editor.putInt("birth_day", birthDay);
		editor.putInt("birth_month", birthMonth);
		editor.putInt("birth_year", birthYear);
		// commit writes all seven values synchronously before returning.
		editor.commit();	
	}
	
	public WeiboUserInfo load(Context context){
		SharedPreferences prefs = context.getSharedPreferences("com_weibo_qq", Context.MODE_APPEND);
		userName = prefs.getString("name", null);
		userNick = prefs.getString("nick", null);
		userHead = prefs.getString("head", null);
		// When nothing is saved, sex and the birth fields fall back to fixed defaults, while the
		// string fields stay null.
		sex = prefs.getInt("sex", 1);
		birthDay = prefs.getInt("birth_day", 1);
		birthMonth = prefs.getInt("birth_month", 1);
		birthYear = prefs.getInt("birth_year", 1988);
		// Returning this allows new WeiboUserInfo().load(context) in a single expression.
		return this;
	}
}
