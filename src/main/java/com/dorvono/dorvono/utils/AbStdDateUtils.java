/*
 * Date helpers built partly on AbDateUtil. They cover a timestamp string corrected to server time,
 * plain parse and format wrappers, and the current year, month and day. They also give a
 * message-style relative time that checks the distance in minutes first and the distance in
 * calendar days second.
 */
package com.dorvono.dorvono.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 标准日期工具
 */
public class AbStdDateUtils {

    /** 当前时间戳 yyyyMMddHHmmssSSS，按本地与服务器的时间差校正（签名 Date 头） */
    public static String getCurrentTimeZone() {
        // Adds the stored local-to-server offset, or 0 if none was saved. For example, an offset
        // of -2000 moves the stamp 2 seconds earlier.
        long time = System.currentTimeMillis() + AbSharedUtil.getLong(AbSharedUtil.SConstant.CorrentTimeChange, 0L);
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(time));
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static Date getDate(String strDate, String format) {
        return AbDateUtil.getDateByFormat(strDate, format);
    }

    public static String getParseDateToStr(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 消息时间：1分钟内"刚刚"，1小时内"n分钟前"，今天"HH:mm"，昨天"昨天"，今年"MM-dd"，往年"yyyy-MM-dd"
     */
    public static String getSpecialTime(String strDate) {
        Date date = AbDateUtil.parseServerTime(strDate);
        if (date == null) {
            return AbStringUtils.nullOrString(strDate);
        }
        // The division truncates toward zero: 59 seconds gives 0 and 3599 seconds gives 59. A time
        // less than a minute in the future also gives 0.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        int days = AbDateUtil.daysBefore(date);
        if (minutes >= 0 && minutes < 1) {
            return "刚刚";
        } else if (minutes >= 1 && minutes < 60) {
            return minutes + "分钟前";
        } else if (days == 0) {
            return getParseDateToStr(date, "HH:mm");
        } else if (days == 1) {
            return "昨天";
        }
        return getParseDateToStr(date, AbDateUtil.isThisYear(date) ? "MM-dd" : "yyyy-MM-dd");
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月份（1-12） */
    public static int getMonth() {
        // Calendar.MONTH counts from 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
