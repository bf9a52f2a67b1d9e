/*
 * Caches user name, nick and head in static fields and persists them, together with a token, in
 * one preference file. The save methods update both memory and the file, load copies the file into
 * memory, and the clear methods empty them.
 */
package com.dravinex.zqWeather.growUp;

import android.content.Context;
import android.content.SharedPreferences;

public class QqPrefs {
	/**
	 * These fields are shared process-wide and stay null until a load or save runs.
	 */
	public static String userName;
	public static String userNick;
	public static String userHead;

	public static void saveUserInfo(Context ctx, String userName, String userNick, String userHead) {
		// A null context leaves both the fields and the file untouched.
		if (ctx != null) {
			QqPrefs.userName = userName;
			QqPrefs.userNick = userNick;
			QqPrefs.userHead = userHead;
			
			SharedPreferences prefs = ctx.getSharedPreferences("com_qq", Context.MODE_APPEND);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("name", userName);
			editor.putString("nick", userNick);
			editor.putString("head", userHead);
			editor.commit();
		}
	}
	
	public static void loadUserInfo(Context ctx) {
		if (ctx != null) {
			SharedPreferences prefs = ctx.getSharedPreferences("com_qq", Context.MODE_APPEND);
			// Keys that were never saved load as null.
			QqPrefs.userName = prefs.getString("name", null);
			QqPrefs.userNick = prefs.getString("nick", null);
			QqPrefs.userHead = prefs.getString("head", null);
		}
	}
	
	public static void clearUserInfo(Context ctx) {
		if (ctx != null) {
			SharedPreferences prefs = ctx.getSharedPreferences("com_qq", Context.MODE_APPEND);
			SharedPreferences.Editor editor = prefs.edit();
			// clear removes every key in the file, including the token keys written by saveToken.
			editor.clear();
			editor.commit();
			QqPrefs.userName = null;
			QqPrefs.userNick = null;
			QqPrefs.userHead = null;
		}
	}
	
	public static void saveToken(Context ctx, OAuthToken token) {
		if (ctx != null && token != null) {
			SharedPreferences prefs = ctx.getSharedPreferences("com_qq", Context.MODE_APPEND);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("openid", token.getOpenId());
			editor.putString("access_token", token.getAccessToken());
			// The value stored under expires_in is the absolute expiry time from getExpiresAt, not
			// a duration.
			editor.putLong("expires_in", token.getExpiresAt());
			editor.commit();
		}
	}
	
	public static OAuthToken loadToken(Context ctx) {
		// The result is null only for a null context; otherwise a token is always returned,
		// holding empty strings and 0 when nothing was saved.
		OAuthToken token = null;
		if (ctx != null) {
			token = new OAuthToken();
			SharedPreferences prefs = ctx.getSharedPreferences("com_qq", Context.MODE_APPEND);
			token.setOpenId(prefs.getString("openid", ""));
			token.setAccessToken(prefs.getString("access_token", ""));
			token.setExpiresAt(prefs.getLong("expires_in", 0));
		}
		return token;
	}
	
	public static void clearToken(Context ctx) {
		if (ctx != null) {
			SharedPreferences prefs = ctx.getSharedPreferences("com_qq", Context.MODE_APPEND);
			SharedPreferences.Editor editor = prefs.edit();
			// Only the token keys are removed; the saved user info stays.
			editor.remove("openid");
        	editor.remove("access_token");
        	editor.remove("expires_in");
        	editor.commit();
		}
	}
	
}
