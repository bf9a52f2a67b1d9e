/*
 * Keeps login user details and tokens in the "wx" shared preferences. User details are also cached
 * in static fields, and saveWxToken and loadWxToken round-trip a WxToken through the keys openid,
 * access_token and expires_in.
 */
package com.dravinex.zqWeather.growUp;

import android.content.Context;
import android.content.SharedPreferences;

public class WxLoginStore
{
	public static String	wxName;
	public static String	wxNick;
	public static String	wxHead;

	public static void saveWxUserInfo(Context pContext, String openId, String nickname, String headUrl)
	{
		if (pContext == null)
			return;
		wxName = openId;
		wxNick = nickname;
		wxHead = headUrl;
		SharedPreferences sp = pContext.getSharedPreferences("wx", Context.MODE_APPEND);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("name", openId);
		ed.putString("nick", nickname);
		ed.putString("head", headUrl);
		// commit() writes synchronously, so the values are on disk when this returns; the static
		// fields above are set even if the write fails.
		ed.commit();
	}

	public static void saveWxToken(Context context, WxToken token)
	{
		if (context == null || token == null)
			return;
		SharedPreferences sp = context.getSharedPreferences("wx", Context.MODE_APPEND);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("openid", token.getOpenId());
		ed.putString("access_token", token.getAccessToken());
		// Stores the absolute expiry time in milliseconds, not a duration, although the key is
		// named expires_in.
		ed.putLong("expires_in", token.getExpiresAt());
		ed.commit();
	}

	/**
	 * Returns null only for a null context; missing entries come back as "" and 0, so callers must
	 * check the values themselves.
	 */
	public static WxToken loadWxToken(Context context)
	{
		if (context == null)
		{
			return null;
		}
		WxToken token = new WxToken();
		SharedPreferences sp = context.getSharedPreferences("wx", Context.MODE_APPEND);
		token.setOpenId(sp.getString("openid", ""));
		token.setAccessToken(sp.getString("access_token", ""));
		token.setExpiresAt(sp.getLong("expires_in", 0L));
		return token;
	}
	
}
