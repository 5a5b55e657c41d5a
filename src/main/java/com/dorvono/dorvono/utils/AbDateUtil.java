/*
 * Parses time strings from the server and formats them for display. parseServerTime normalizes the
 * string and tries the SERVER_FORMATS patterns from most to least precise. The display methods
 * fall back to the raw string, or to an empty string for null, when parsing fails. They pick a
 * format by comparing calendar days and years with local time through daysBefore and isThisYear.
 */
package com.dorvono.dorvono.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期处理（界面显示用）
 */
public class AbDateUtil {
    /** 服务器时间可能的格式 */
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String getCurrentDate(String format) {
        // Each call builds a new SimpleDateFormat, so threads share no formatter state.
        return new SimpleDateFormat(format).format(new Date());
    }

    /** 按格式解析，失败返回 null */
    public static Date getDateByFormat(String strDate, String format) {
        try {
            // parse(String) reads from the start of the string and does not have to consume all of
            // it, so trailing text after a match is ignored.
            return new SimpleDateFormat(format).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 服务器时间字符串转为指定格式，无法解析时原样返回 */
    public static String getStringByFormat(String strDate, String format) {
        Date date = parseServerTime(strDate);
        // A string that cannot be parsed comes back unchanged, so callers may get text in a format
        // other than the one they asked for.
        return date == null ? AbStringUtils.nullOrString(strDate) : new SimpleDateFormat(format).format(date);
    }

    /**
     * 描述性时间：今天 -> "今天 HH:mm"，昨天 -> "昨天 HH:mm"，今年 -> outFormat，往年 -> inFormat
     */
    public static String formatDateStr2DescNew(String strDate, String inFormat, String outFormat) {
        Date date = parseServerTime(strDate);
        if (date == null) {
            return AbStringUtils.nullOrString(strDate);
        }
        // daysBefore is 0 for any time today and 1 for yesterday; a future date is negative and
        // falls through to the year-based formats.
        int days = daysBefore(date);
        if (days == 0) {
            return "今天 " + new SimpleDateFormat("HH:mm").format(date);
        } else if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }
        return new SimpleDateFormat(isThisYear(date) ? outFormat : inFormat).format(date);
    }

    /** 待办详情时间 yyyy-MM-dd HH:mm */
    public static String getTodoDetailTime(String strDate) {
        return getStringByFormat(strDate, "yyyy-MM-dd HH:mm");
    }

    /** 交易列表时间：今年 MM-dd，往年 yyyy-MM-dd，空串返回空串 */
    public static String getTradeTime(String strDate) {
        Date date = parseServerTime(strDate);
        if (date == null) {
            return AbStringUtils.nullOrString(strDate);
        }
        return new SimpleDateFormat(isThisYear(date) ? "MM-dd" : "yyyy-MM-dd").format(date);
    }

    /** 解析服务器时间（允许 T 分隔和毫秒） */
    static Date parseServerTime(String strDate) {
        if (AbStringUtils.isNull(strDate)) {
            return null;
        }
        // A value like yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd HH:mm:ss: T is replaced with a
        // space and the string is cut at the first dot.
        String str = strDate.trim().replace('T', ' ');
        int dot = str.indexOf('.');
        if (dot > 0) {
            str = str.substring(0, dot);
        }
        // Order matters. A date-only string fails the first two patterns because it has no time
        // fields, so only the third matches it. A string with hours and minutes but no seconds
        // fails the first pattern and matches the second.
        for (String format : SERVER_FORMATS) {
            Date date = getDateByFormat(str, format);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    static boolean isThisYear(Date date) {
        // Reads the current year before setTime overwrites the same Calendar.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTime(date);
        return c.get(Calendar.YEAR) == year;
    }

    /** date 距今天的自然天数（今天为0，昨天为1，未来为负） */
    static int daysBefore(Date date) {
        Calendar today = Calendar.getInstance();
        // Both calendars are cut to local midnight, so the difference counts calendar days and not
        // 24-hour spans.
        clearTime(today);
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        clearTime(day);
        // Rounding absorbs 23- and 25-hour days around daylight-saving changes. For example, a
        // 23-hour gap gives 0.958, which rounds to 1.
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / 86400000d);
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
