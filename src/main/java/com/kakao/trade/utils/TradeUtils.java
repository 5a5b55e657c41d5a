/*
 * Formats a server time string for display, dropping the year when the time falls in the current
 * year; null or empty input gives an empty string.
 */
package com.kakao.trade.utils;

import com.dorvono.rxlibui.utils.LocaleUtils;

import java.util.Date;

public class TradeUtils {
    public static String getTradeTime(String time) {
        String result;
        if (time != null && !"".equals(time)) {
            Date todayDate = new Date(System.currentTimeMillis());
            Date currentDate = LocaleUtils.parseStringToDate(time, LocaleUtils.getServerTimeZone());
            // Date.getYear returns the year minus 1900 in the default time zone for both dates, so
            // only the years are compared; a time in this year prints as MM-dd, and one in any
            // other year as yyyy-MM-dd.
            if (todayDate.getYear() == currentDate.getYear()) {
                result = LocaleUtils.parseTime(time, "MM-dd");
            } else {
                result = LocaleUtils.parseTime(time, "yyyy-MM-dd");
            }
        } else {
            result = "";
        }
        return result;
    }
}
