/*
 * Keeps the signed-in user's name, nickname and head URL, plus an access token, in the
 * "com_weibo_sina" shared preferences. The user fields are also cached in static fields for the
 * whole process. Those statics are filled only by saveUserInfo or loadUserInfo, so readers see
 * null until one of them runs. Every method returns early, with null where it has a result, when
 * given a null context.
 */
package com.dravinex.zqWeather.growUp;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.b;

public class WeiboUserStore {

	public static String userName;
	public static String nickName;
	public static String headUrl;
	
	/**
	 * Updates the static cache before writing, so the cached values change even if the commit
	 * fails.
	 */
	public static void saveUserInfo(Context context, String name, String nick, String head) {
		if (context == null) {
			return;
		}
		userName = name;
		nickName = nick;
		headUrl = head;
		
		SharedPreferences preferences = context.getSharedPreferences("com_weibo_sina", Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("name", name);
		editor.putString("nick", nick);
		editor.putString("head", head);
		editor.commit();
	}
	
	public static void loadUserInfo(Context context) {
		if (context == null) {
			return;
		}
		
		SharedPreferences preferences = context.getSharedPreferences("com_weibo_sina", Context.MODE_APPEND);
		userName = preferences.getString("name", null);
		nickName = preferences.getString("nick", null);
		headUrl = preferences.getString("head", null);
	}
	
	/**
	 * Clears the whole preferences file, which also removes any saved token keys, then resets the
	 * cache.
	 */
	public static void clearUserInfo(Context context) {
		if (context == null) {
			return;
		}
		
		SharedPreferences preferences = context.getSharedPreferences("com_weibo_sina", Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
		
		userName = null;
		nickName = null;
		headUrl = null;
	}
	
	/**
	 * Stores the values of the token's b(), c(), d() and e() under uid, accessToken, refresh_token
	 * and expires_in. The last is converted with String.valueOf.
	 */
	public static void saveAccessToken(Context context, b token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences preferences = context.getSharedPreferences("com_weibo_sina", Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("uid", token.b());
		editor.putString("accessToken", token.c());
		editor.putString("refresh_token", token.d());
		editor.putString("expires_in", String.valueOf(token.e()));
		editor.commit();
	}
	
	/**
	 * Returns a new token object for any non-null context. Missing keys give empty strings and an
	 * expiry of 0, so a never-saved token still comes back non-null. Long.valueOf throws
	 * NumberFormatException if the stored expires_in is not a valid long.
	 */
	public static b readAccessToken(Context context) {
		if (context == null) {
			return null;
		}
		b token = new b();
		SharedPreferences preferences = context.getSharedPreferences("com_weibo_sina", Context.MODE_APPEND);
		token.a(preferences.getString("uid", ""));
		token.b(preferences.getString("accessToken", ""));
		token.c(preferences.getString("refresh_token", ""));
		long expires_in = Long.valueOf(preferences.getString("expires_in", "0"));
		token.a(expires_in);
		return token;
	}
	
	/**
	 * Removes only the four token keys, leaving user info from saveUserInfo in place.
	 */
	public static void clearAccessToken(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences preferences = context.getSharedPreferences("com_weibo_sina", Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("uid");
		editor.remove("accessToken");
		editor.remove("refresh_token");
		editor.remove("expires_in");
		editor.commit();
	}
	
}
