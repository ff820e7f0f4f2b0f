/*
 * Converts an integer amount into a decimal string by dividing it by priceD.
 */
package com.cyvolix.utils;

import java.math.BigDecimal;

public class NumberUtil {


	public static double priceD =1000d;

	public static String toYuan(Long cash) {
		return toYuan(cash, 2);
	}
	public static String toYuan(Long cash, int precision) {
		if (cash == null) {
			return null;
		}
		if (precision < 0) {
			precision = 0;
		}
		// Rounds half up at the given precision: 1234567 / 1000 gives 1234.57.
		double d= BigDecimal.valueOf(cash).divide(BigDecimal.valueOf(priceD), precision, BigDecimal.ROUND_HALF_UP).doubleValue();
		int d1 = (int)d;
		// A whole result such as 5000 gives "5.00", but others print as a double, so 1500 gives
		// "1.5".
		if(d1==d){
			return String.valueOf(d1)+".00";
		}else{
			return String.valueOf(d);
		}

	}
}
