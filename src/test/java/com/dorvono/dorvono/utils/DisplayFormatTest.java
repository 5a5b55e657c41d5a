/*
 * Plain JUnit checks of display formatting: grouped money with two decimals, yuan converted to
 * units of ten thousand, plain values for edit fields, and date labels based on distance from
 * today.
 */
package com.dorvono.dorvono.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** 界面上显示的金额、面积和时间格式 */
public class DisplayFormatTest {

    @Test
    public void moneyIsGroupedAndRoundedAndEditValuesArePlain() {
        // 1234567.885 rounds to .89 and gets thousands separators.
        assertEquals("1,234,567.89", AbNumberUtils.formatMoney(1234567.885));
        //总价元转万元，最多6位小数
        assertEquals("123.4567", AbNumberUtils.formatMoney(DoubleUtils.divide(1234567, 10000), 6));
        // 1234567 / 10000 = 123.4567, shown to two places as 123.46.
        assertEquals("123.46", AbNumberUtils.formatMoneyWang("1234567"));
        // A null amount is shown as "0".
        assertEquals("0", AbNumberUtils.formatMoneyWang(null));
        //回填输入框的数值不分组、去掉末尾0
        assertEquals("12345.5", AbNumberUtils.formatDecimal(12345.50, 2));
        // 89.004 at two places is 89.00; the trailing zeros and the point are dropped.
        assertEquals("89", AbNumberUtils.formatDecimal(89.004, 2));
    }

    @Test
    public void serverTimesAreShownByDistanceFromToday() {
        Calendar c = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        // A time from today is shown as the "today" word plus HH:mm.
        assertEquals("今天 09:30", AbDateUtil.formatDateStr2DescNew(today + " 09:30:00", "yyyy-MM-dd HH:mm", "MM-dd HH:mm"));
        assertEquals(today.substring(5), AbDateUtil.getTradeTime(today + " 09:30:00"));
        // A timestamp with a T separator and milliseconds is cut down to its date.
        assertEquals("2015-03-08", AbDateUtil.getTradeTime("2015-03-08T10:00:00.123"));
        assertEquals("", AbDateUtil.getTradeTime(""));
        assertEquals("2015-03-08 10:05", AbDateUtil.getTodoDetailTime("2015-03-08 10:05:59"));
        // A time one day back must read as the "yesterday" word.
        c.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天", AbStdDateUtils.getSpecialTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime())));
    }
}
