package com.prilelin.zhongbao.utility;

/**
 * Durations as text. getTimeFromMillisSeconds takes milliseconds; getHours, getMinutes and
 * getSeconds take seconds and give one part of "h小时m分s秒" each.
 */
public class DateUtility {

    /**
     * For example 3725000 gives "1小时2分5秒", 125000 gives "2分5秒" and 5000 gives "5秒".
     */
    public static String getTimeFromMillisSeconds(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分" + secs + "秒";
        }
        if (minutes > 0) {
            return minutes + "分" + secs + "秒";
        }
        return secs + "秒";
    }

    public static String getHours(long seconds) {
        return String.valueOf(seconds / 3600);
    }

    /**
     * The minutes within the hour.
     */
    public static String getMinutes(long seconds) {
        return String.valueOf(seconds % 3600 / 60);
    }

    /**
     * The seconds within the minute.
     */
    public static String getSeconds(long seconds) {
        return String.valueOf(seconds % 60);
    }
}
