/*
 * Static helpers that turn minute counts and service time lists into display strings. getMinInDay
 * converts days to minutes, getDayHourMinStringInMin splits minutes into days, hours and minutes
 * for a string resource, and formatTimeStr builds a schedule label from ServiceTimeInfo entries
 * according to the schedule type name.
 */
package com.meltavel.cityleader.util;

import android.content.Context;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ServiceTimeInfo;
import com.meltavel.cityleader.bean.enums.SettingTimeType;

import java.util.List;

public class TimeFormatUtil {
    public static long getMinInDay(int dayTime) {
        // The product is computed in int and then widened, e.g. 3 days gives 4320.
        return dayTime * 24 * 60;
    }

    public static String getDayHourMinStringInMin(Context context, long minTime) {
        // Example: 1565 minutes gives 1565 % 60 = 5 minutes, 26 % 24 = 2 hours and 1565 / 1440 = 1
        // day.
        int mins = (int) (minTime % 60);
        int hours = (int) (minTime / 60) % 24;
        int days = (int) (minTime / (60 * 24));
        return context.getString(R.string.day_hour_min,String.valueOf(days), String.valueOf(hours), String.valueOf(mins));
    }

    public static String formatTimeStr(List<ServiceTimeInfo> startTimeInfos, String startTimeType) {
        String timeStr = "";
        // The daily form uses only the first entry, so the list must hold at least one.
        if (SettingTimeType.EVERYDAY.name.equals(startTimeType)) {
            timeStr = "每天 " + startTimeInfos.get(0).startTime;
        } else if (SettingTimeType.EVERYWEEK.name.equals(startTimeType)) {
            for (ServiceTimeInfo info : startTimeInfos) {
                // Dates "0" to "6" map Sunday to Saturday; any other value is skipped. Each entry
                // ends with a space.
                if (info.date.equals("0")) {
                    timeStr = timeStr + "周日 " + info.startTime + " ";
                } else if (info.date.equals("1")) {
                    timeStr = timeStr + "周一 " + info.startTime + " ";
                } else if (info.date.equals("2")) {
                    timeStr = timeStr + "周二 " + info.startTime + " ";
                } else if (info.date.equals("3")) {
                    timeStr = timeStr + "周三 " + info.startTime + " ";
                } else if (info.date.equals("4")) {
                    timeStr = timeStr + "周四 " + info.startTime + " ";
                } else if (info.date.equals("5")) {
                    timeStr = timeStr + "周五 " + info.startTime + " ";
                } else if (info.date.equals("6")) {
                    timeStr = timeStr + "周六 " + info.startTime + " ";
                }
            }
        } else {
            // Only this branch tolerates a null list.
            if (null != startTimeInfos) {
                for (ServiceTimeInfo info : startTimeInfos) {
                    timeStr = timeStr + info.date + "  " + info.startTime + "  ";
                }
            }
        }
        return timeStr;
    }
}
