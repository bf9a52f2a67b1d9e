/*
 * encode gives a single line with no breaks (NO_WRAP). toBytes decodes with DEFAULT flags and
 * throws IllegalArgumentException on bad Base64.
 */
package com.dravinex.zqUtil.misc;

import android.util.Base64;

/**
 * Avatar image bytes as text (Base64) for the profile requests, and back.
 */
public class ImageDataHelper {

	public static char[] encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
	}

	public static byte[] toBytes(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
