/*
 * Decodes standard Base64 text (A to Z, a to z, 0 to 9, +, /, with = padding) into bytes, then
 * into a String in the platform default charset. Whitespace is removed first. Full groups of four
 * unpack into three bytes each, and the last group is checked for padding and trimmed. Malformed
 * input gives null rather than an exception.
 */
package com.mg.util;

public final class Base64Codec {
	
	/**
	 * Maps an ASCII code to its 6-bit value, or to -1: 'C' gives 2, 'c' gives 28, '5' gives 57.
	 */
	private static final byte[] DECODE_TABLE = new byte[128];
	
	private static final char[] ENCODE_TABLE = new char[64];
	
	static {
		for (int i = 0; i < DECODE_TABLE.length; i++) {
			DECODE_TABLE[i] = -1;
		}
		
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		
		DECODE_TABLE['+'] = (byte) 62;
		DECODE_TABLE['/'] = (byte) 63;
	}
	
	static {
		for (int i = 0; i <= 25; i++){
			ENCODE_TABLE[i] = (char) ('A' + i);
		}
		
		for (int i = 26, j = 0; i <= 51; i++, j++){
			ENCODE_TABLE[i] = (char) ('a' + j);
		}
		
		for (int i = 52, j = 0; i <= 61; i++, j++){
			ENCODE_TABLE[i] = (char) ('0' + j);
		}
		
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}
	
	public static String decode(String data) {
		byte[] bytes = decodeToBytes(data);
		return (bytes == null) ? null : new String(bytes);
	}
	
	private static boolean isWhiteSpace(char c) {
		return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
	}
	
	private static boolean isPadding(char c) {
		return (c == '=');
	}
	
	private static boolean isBase64Char(char c) {
		// The c < 128 test stops characters beyond ASCII from indexing past the 128-entry table.
		return (c < 128 && DECODE_TABLE[c] != -1);
	}
	
	private static byte[] decodeToBytes(String data) {
		if (data == null) {
			return null;
		}
		
		char[] src = data.toCharArray();
		
		int len = 0;
		
		// drop whitespace in place, len counts the remaining characters
		if (src != null) {
			int bound = src.length, i = 0;
			
			while (i < bound) {
				if (isWhiteSpace(src[i++])) {
					continue;
				}
				src[len++] = src[i - 1];
			}
		}
		
		// Four characters form one group, so a 5-character input returns null.
		if ((len % 4) != 0) {
			return null;
		}
		
		int chars = len / 4;
		
		if (chars == 0) {
			return new byte[0];
		}
		
		byte[] out = new byte[chars * 3];

		int index = 0, outIndex = 0;
		
		// all groups except the last one carry no padding
		for (int i = 0; i < chars - 1; i ++) {
			char c0 = src[index++];
			char c1 = src[index++];
			char c2 = src[index++];
			char c3 = src[index++];
			
			// '=' is not in the table, so padding inside any group but the last fails here.
			if (!isBase64Char(c0) || !isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3)) {
				return null;
			}
			
			int b0 = DECODE_TABLE[c0];
			int b1 = DECODE_TABLE[c1];
			int b2 = DECODE_TABLE[c2];
			int b3 = DECODE_TABLE[c3];
			
			// Packs four 6-bit values into three bytes: "TWFu" is 19, 22, 5, 46, which gives 0x4D,
			// 0x61, 0x6E.
			out[outIndex++] = (byte)((b0 << 2) | (b1 >> 4));
			out[outIndex++] = (byte)(((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
			out[outIndex++] = (byte)((b2 << 6) | b3);
		}
		
		char c0 = src[index++];
		char c1 = src[index++];
		
		if (!isBase64Char(c0) || !isBase64Char(c1)) {
			return null;
		}
		
		int b0 = DECODE_TABLE[c0];
		int b1 = DECODE_TABLE[c1];
		
		c0 = src[index++];
		c1 = src[index++];
		
		if (isBase64Char(c0) && isBase64Char(c1)) {
			int b2 = DECODE_TABLE[c0];
			int b3 = DECODE_TABLE[c1];
			
			out[outIndex++] = (byte)((b0 << 2) | (b1 >> 4));
			out[outIndex++] = (byte)(((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
			out[outIndex++] = (byte)((b2 << 6) | b3);
			
			return out;
		}
		
		// "TQ==" yields the single byte 0x4D. The low four bits of the second value must be zero,
		// since they would belong to a byte that is absent.
		if (isPadding(c0) && isPadding(c1)) {
            if ((b1 & 0xF) != 0)
                return (null);

            byte[] tmp = new byte[chars * 3 - 2];
            System.arraycopy(out, 0, tmp, 0, (chars - 1) * 3);
            tmp[outIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
            return (tmp);
		} else if (!isPadding(c0) && isPadding(c1)) {
			
			int b2 = DECODE_TABLE[c0];
            if ((b2 & 0x3) != 0)
                return (null);

            byte[] tmp = new byte[chars * 3 - 1];
            System.arraycopy(out, 0, tmp, 0, (chars - 1) * 3);
            tmp[outIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
            tmp[outIndex++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            return (tmp);
		} else {
			return null;
		}
	}
}
