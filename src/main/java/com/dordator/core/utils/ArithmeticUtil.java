/*
 * Converts each double operand to a BigDecimal through Double.toString, does the operation in
 * decimal and converts back to double. Going through the string form gives 0.1 + 0.2 = 0.3 where
 * plain double addition yields 0.30000000000000004.
 */
package com.dordator.core.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;

/**
 * 精确计算工具
 *
 */
public class ArithmeticUtil {

    public static double add(double v1,double v2) {
        // Double.toString gives the shortest decimal that reads back as the same double, so b1
        // holds 0.1 rather than the binary expansion that new BigDecimal(0.1) would give.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double subtract(double v1,double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double multiply(double v1,double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double divide(double v1,double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // DECIMAL64 keeps 16 significant digits with HALF_EVEN rounding, so 1/3 returns
        // 0.3333333333333333 instead of throwing for a non-terminating quotient. A zero divisor
        // still throws ArithmeticException.
        return b1.divide(b2, MathContext.DECIMAL64).doubleValue();
    }

    public static double divideWithScale(double v1, double v2, int scale) {
        if (scale<0) {
            throw new IllegalArgumentException("error");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // HALF_UP at the given scale: divideWithScale(2, 3, 2) gives 0.67.
        return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String format(double v) {
        // "#.##" shows at most two decimals and drops trailing zeros, so 1.5 becomes "1.5" and 2.0
        // becomes "2".
        DecimalFormat df = new DecimalFormat("#.##");//保留两位小数
        return df.format(v);
    }
}
