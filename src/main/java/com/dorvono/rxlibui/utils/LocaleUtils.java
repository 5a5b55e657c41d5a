/*
 * Formats and parses time strings with Locale.CHINA patterns. Server strings are read in a fixed
 * GMT+8 zone by trying several known layouts in turn.
 */
package com.dorvono.rxlibui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具：服务器时间为东八区
 */
public class LocaleUtils {
    /**
     * Order matters: parse stops at the end of a pattern and ignores trailing text. Longer layouts
     * therefore come first; a date-only pattern placed earlier would silently drop the time.
     */
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    public static TimeZone getServerTimeZone() {
        return TimeZone.getTimeZone("GMT+08:00");
    }

    public static String getCurrentTime(String format) {
        // Uses the device's default time zone, not the server zone.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * 按服务器常用格式解析时间，无法解析时返回 null
     */
    public static Date parseStringToDate(String time, TimeZone timeZone) {
        for (String format : SERVER_FORMATS) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            sdf.setTimeZone(timeZone);
            try {
                return sdf.parse(time);
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return null;
    }

    /**
     * 把服务器时间转成指定格式
     */
    public static String parseTime(String time, String format) {
        Date date = parseStringToDate(time, getServerTimeZone());
        if (date == null) {
            return time;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        // Parsing and formatting in the same zone keeps the server's wall-clock time, whatever
        // zone the device uses.
        sdf.setTimeZone(getServerTimeZone());
        return sdf.format(date);
    }
}
