/*
 * Checks for blank strings and for mobile numbers of exactly 11 characters that match a fixed
 * digit pattern.
 */
package com.cyvolix.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {
	public static boolean isBlank(String value) {
		// Whitespace-only strings count as blank.
		return value == null || "".equals(value.trim());
	}

	public static boolean isMobileNumber(String mobileNumber) {
		// Length is checked first, so only 11-character input reaches the regex, which is compiled
		// on every call.
		if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length() != 11) {
			return false;
		} else {
			Pattern p = Pattern.compile("^(\\+?86|0)?((13[0-9])|(14[5|7])|(15[^4,\\D])|(17[0|6-8])|(18[0-9]))\\d{8}$");
			Matcher m = p.matcher(mobileNumber);

			return m.matches();
		}
	}
}
