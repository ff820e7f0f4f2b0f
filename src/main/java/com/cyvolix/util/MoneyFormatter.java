/*
 * Turns an amount in cents into a decimal string by dividing by the public static divisor and
 * rounding half up.
 */
package com.cyvolix.util;

import java.math.BigDecimal;

public class MoneyFormatter {
	public static double	divisor	= 100.0;

	public static String format(Long cent) {
		return format(cent, 2);
	}

	public static String format(Long cent, int precision) {
		if (cent == null)
			return null;

		// 精度不能小于0
		if (precision < 0)
			precision = 0;

		BigDecimal money = new BigDecimal(cent / divisor);
		money = money.setScale(precision, BigDecimal.ROUND_HALF_UP);

		double ret = money.doubleValue();
		int tmpret = (int) ret;

		// Whole results always end in ".00" whatever the precision. 1200 gives "12.00", and 1250
		// with precision 0 rounds to 13 and gives "13.00".
		return tmpret == ret ? String.valueOf(tmpret) + ".00" : money.toPlainString();
	}
}
