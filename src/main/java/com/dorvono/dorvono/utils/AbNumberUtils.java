package com.dorvono.dorvono.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字、金额格式化
 */
public class AbNumberUtils {

    /**
     * 四舍五入保留 scale 位小数，去掉末尾的0，不分组（可回填到输入框）
     * 如 120.50 -> 120.5，100.00 -> 100
     */
    public static String formatDecimal(double value, int scale) {
        // BigDecimal.valueOf starts from the double's shortest decimal string, so 2.675 rounds to
        // 2.68 rather than following its binary value.
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // Any zero result prints as "0", whatever scale BigDecimal keeps for it.
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    /** 金额显示，千位分组，最多2位小数，如 1234567.8 -> 1,234,567.8 */
    public static String formatMoney(double value) {
        return formatMoney(value, 2);
    }

    /** 金额显示，千位分组，最多 scale 位小数 */
    public static String formatMoney(double value, int scale) {
        // scale 2 builds #,##0.##, so 1234.5 prints as 1,234.5 and 1234 prints as 1,234; scale 0
        // or below gives whole numbers only.
        StringBuilder pattern = new StringBuilder("#,##0");
        if (scale > 0) {
            pattern.append('.');
            for (int i = 0; i < scale; i++) {
                pattern.append('#');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        format.setRoundingMode(java.math.RoundingMode.HALF_UP);
        // Formatting a BigDecimal applies HALF_UP to the decimal value instead of to the binary
        // double.
        return format.format(BigDecimal.valueOf(value));
    }

    public static String formatMoney(String value) {
        return formatMoney(toDouble(value));
    }

    /** 元转万元显示，如 1234567 -> 123.46 */
    public static String formatMoneyWang(String value) {
        // For example, 1234567 / 10000 = 123.4567, shown as 123.46.
        return formatMoney(DoubleUtils.divide(toDouble(value), 10000), 2);
    }

    private static double toDouble(String value) {
        try {
            return AbStringUtils.isNull(value) ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
