/*
 * Derives cache lengths from getTimeUnit, so a subclass changes every value by overriding it; with
 * 60, a day is 86,400.
 */
package com.dorvono.dorvono.component.lazycache;

import java.util.Calendar;

/**
 * 缓存时长常量，单位由 getTimeUnit()（每分钟的单位数，默认60即秒）决定
 */
public class AbCacheTime {

    /** 每分钟折合的时间单位数 */
    public int getTimeUnit() {
        return 60;
    }

    public int getTIME_OF_ONEDAY() {
        return 24 * 60 * getTimeUnit();
    }

    public int getTIME_OF_ONEWEEKEND() {
        return 7 * getTIME_OF_ONEDAY();
    }

    public int getTIME_OF_ONEMONTH() {
        return 30 * getTIME_OF_ONEDAY();
    }

    /** 从现在到今天夜里24点的时长 */
    public int getTimesLeftMONTHNightToTime() {
        Calendar now = Calendar.getInstance();
        int minutesPassed = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // At 18:30, 1110 minutes have passed and 330 remain, giving 19,800; seconds of the current
        // minute are ignored.
        return (24 * 60 - minutesPassed) * getTimeUnit();
    }
}
