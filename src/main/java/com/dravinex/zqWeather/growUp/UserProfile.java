/*
 * Holds the user's profile in public fields and mirrors it to the private "UserInfo" shared
 * preferences. The constructor calls load, so every new instance starts from the stored values,
 * and save writes all nine fields back in one synchronous commit. Callers change fields and then
 * call save; nothing is persisted until they do. It also maps a month and day to a zero-based sign
 * index, and decodes the stored head image from app-private storage.
 */
package com.dravinex.zqWeather.growUp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dravinex.zqWeather.App;

import java.io.FileInputStream;

public class UserProfile {

	public int loginPlatform;// 登陆平台
	public String account;// 用户帐号
	public String nickName;// 用户昵称
	public String birthday;// 生日
	public int sex;// 性别
	public int constellation;// 星座
	public boolean loggedIn;
	public String password;// 用户密码
	public String headFileName;

	public UserProfile() {
		load();
	}

	public void save() {
		SharedPreferences preferences = App.getAppContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("platform", loginPlatform);
		editor.putString("account", account);
		editor.putString("nickname", nickName);
		editor.putString("headFileName", headFileName);
		editor.putString("password", password);
		editor.putString("birthday", birthday);
		editor.putInt("sex", sex);
		editor.putInt("constellation", constellation);
		editor.putBoolean("login", loggedIn);
		editor.commit();
	}

	/**
	 * Missing keys fall back to defaults: platform -1, sex 1, constellation 0, not logged in, and
	 * null for account, password, nickname and head file name.
	 */
	public void load() {
		SharedPreferences preferences = App.getAppContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		account = preferences.getString("account", null);
		birthday = preferences.getString("birthday", "1988-01-01");
		password = preferences.getString("password", null);
		nickName = preferences.getString("nickname", null);
		headFileName = preferences.getString("headFileName", null);
		loginPlatform = preferences.getInt("platform", -1);
		sex  = preferences.getInt("sex", 1);
		constellation = preferences.getInt("constellation", 0);
		loggedIn = preferences.getBoolean("login", false);
	}
	
	/**
	 * Returns month-1 before the month's cusp day and month otherwise, with December wrapping to
	 * 0. For example, March 25 is on or after cusp 21, so it yields 3, while December 25 gives 13,
	 * which folds to 1 and returns 0. For a month outside 1..12 the date never falls below the
	 * cusp, so month 0 gives 0.
	 */
	public int getZodiacIndex(int month, int date) {
		// 当月星座交界日，月份无效时不比较日期
		int cusp;
		switch (month) {
		case 1:
		case 3:
		case 4:
			cusp = 21;
			break;
		case 2:
			cusp = 22;
			break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 11:
		case 12:
			cusp = 23;
			break;
		case 9:
		case 10:
			cusp = 24;
			break;
		default:
			cusp = Integer.MIN_VALUE;
			break;
		}
		int zodiac = month;
		if (date < cusp) {
			zodiac = month;
		} else {
			zodiac = month+1;
			if (zodiac==13) {
				zodiac = 1;
			}
		}
		return zodiac-1;
	}
	
	/**
	 * Returns null when no head file name is stored, when opening or reading the app-private file
	 * throws, or when the data can't be decoded as an image.
	 */
	public Bitmap getHeadBitmap() {
		if (null==headFileName) {
			return null;
		}
		FileInputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			inputStream = App.getAppContext().openFileInput(headFileName);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			// 已关闭，finally 中不再关闭
			inputStream = null;
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			if (null!=inputStream) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
}
