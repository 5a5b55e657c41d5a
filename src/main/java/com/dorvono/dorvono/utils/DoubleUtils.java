/*
 * Divides and multiplies through BigDecimal values built from each double's decimal string form.
 */
package com.dorvono.dorvono.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点运算
 */
public class DoubleUtils {
    /** 除法保留的小数位 */
    private static final int DIV_SCALE = 10;

    public static double divide(double v1, double v2) {
        // Rounds the quotient half-up to 10 places; dividing by 0 throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        // For example, 0.1 * 3 gives 0.3, where plain double multiplication gives
        // 0.30000000000000004.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }
}
