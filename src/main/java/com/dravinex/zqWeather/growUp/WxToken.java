/*
 * Holds an open id, an access token and an absolute expiry time. fromJson builds one from a JSON
 * reply and turns expires_in seconds into epoch milliseconds, e.g. 7200 read at time t gives t +
 * 7,200,000.
 */
package com.dravinex.zqWeather.growUp;

import org.json.JSONException;
import org.json.JSONObject;

public class WxToken {

	private String openId;
	private String accessToken;
	private long expiresAt;
	
	public static WxToken fromJson(JSONObject jsonObject) {
		WxToken token = new WxToken();
		String strValue;
		// A missing key or a non-numeric expires_in stops parsing at that point; fields set so far
		// are kept, and a token is always returned, never null.
		try {
			//openId
			strValue = jsonObject.getString("openid");
			token.openId = strValue;

			//accessToken
			strValue = jsonObject.getString("access_token");
			token.accessToken = strValue;

			//ExpiresIn, seconds converted to an absolute time in milliseconds
			strValue = jsonObject.getString("expires_in");
			long expires = Long.parseLong(strValue);
			token.expiresAt = System.currentTimeMillis() + (expires * 1000);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}
	
	
	public String getOpenId() {
		return openId;
	}


	public void setOpenId(String openId) {
		this.openId = openId;
	}


	public String getAccessToken() {
		return accessToken;
	}


	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}


	public long getExpiresAt() {
		return expiresAt;
	}


	public void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	
}
