/*
 * Adds to the platform DateUtils helpers that turn dates into whole epoch seconds and format a
 * date or a millisecond timestamp with a SimpleDateFormat pattern.
 */
package com.cyvolix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils extends android.text.format.DateUtils {
	
	/**
	 * 转换时间为秒
	 * @param time
	 * @return
	 */
	public static long parseDate(Date time ){
		// Integer division drops milliseconds, so 1500 ms gives 1, and a null date gives 0.
		return time==null?0:time.getTime()/1000;
	}
	
	public static long getCurrentDate(){
		return  parseDate(new Date());
	}
	/**
	 * 格式化时间 
	 * @param date
	 * @param fmt 例如  "yyyy-MM-dd HH:mm:ss"
	 * @return
	 */
	public static String format(Date date, String fmt){
		if(date==null){
			return null;
		}
		 // A new formatter is built per call, using the default locale and time zone.
		 SimpleDateFormat f = new SimpleDateFormat(fmt);
		 return f.format(date);
	}
	
	public static String format(long timeMilli, String format) {
		SimpleDateFormat f = new SimpleDateFormat(format);
		// timeMilli is in milliseconds, not the seconds that parseDate returns.
		Date date = new Date(timeMilli);
		return f.format(date);
	}
}
