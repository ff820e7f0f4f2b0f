/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 uppercase hex characters, or as
 * its middle 16. toHex builds the text byte by byte through byteToHex and the lowercase HEX_DIGITS
 * table, and md5 then uppercases the result. Null input or a digest failure gives null.
 */
package com.cyvolix.util;

import java.security.MessageDigest;

public class Md5Util {
	private static final String[]	HEX_DIGITS	= { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b",
			"c", "d", "e", "f"							};

	/**
	 * String转换成Md5
	 */
	public static String md5(String origin) {
		if (origin != null) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				return toHex(md.digest(origin.getBytes())).toUpperCase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * md5截取中间16位
	 */
	public static String md5Short(String origin) {
		if (origin == null)
			return null;

		String val = md5(origin);
		if (val != null && val.length() > 30)
			return val.substring(8, 24);

		return null;
	}

	/**
	 * 转换字节数组为16进制字串
	 */
	private static String toHex(byte[] bytes) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			stringBuffer.append(byteToHex(bytes[i]));
		}
		return stringBuffer.toString();
	}

	/**
	 * 字节转换为16进制字串
	 */
	private static String byteToHex(byte b) {
		int n = b;
		if (n < 0) {
			// Java bytes are signed, so -1 becomes 255, which maps to "ff".
			n = 256 + n;
		}
		int d1 = n / 16;
		int d2 = n % 16;
		return HEX_DIGITS[d1] + HEX_DIGITS[d2];
	}
}
