/*
 * Holds an id, an access token and an absolute expiry time in milliseconds, filled from a
 * token-response JSON object or set field by field when restored from storage.
 */
package com.dravinex.zqWeather.growUp;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthToken {
	private String openId;
	private String accessToken;
	private long expiresAt;
	
	public static OAuthToken fromJson(JSONObject json) {
		OAuthToken token = new OAuthToken();
		try {
			token.openId = json.getString("openid");
			token.accessToken = json.getString("access_token");
			// expires_in is a count of seconds given as a string, so "7200" yields now + 7200000
			// ms.
			token.expiresAt = Long.parseLong(json.getString("expires_in")) * 1000 + System.currentTimeMillis();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	/**
	 * @return openId
	 */
	public String getOpenId() {
		return openId;
	}

	/**
	 * @param openId openId
	 */
	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * @return accessToken
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @param accessToken accessToken
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * @return expiresAt
	 */
	public long getExpiresAt() {
		return expiresAt;
	}

	/**
	 * @param expiresAt expiresAt
	 */
	public void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}
	
}
