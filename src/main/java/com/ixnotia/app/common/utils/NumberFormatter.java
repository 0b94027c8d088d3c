/*
 * Turns a double into a string with a chosen number of decimal places.
 */
package com.ixnotia.app.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatter {

    /**
     * 数值格式化,最多保留n位小数,多余部分向上进位
     * @param n 最多保留的小数位数
     * @param value 原始数值
     * @return  转换后的数值
     */
    public static String formatUp(int n, double value){
        // e.g. formatUp(2, 1.231) gives "1.24"; trailing zeros drop, so 1.5 stays "1.5", and the
        // default locale's separators and grouping apply.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(n);
        df.setRoundingMode(RoundingMode.UP);
        return df.format(value);
    }

    public static String formatScaled(int n, double value){
        // Always exactly n decimals, half up: formatScaled(2, 1.5) gives "1.50".
        BigDecimal bigDecimal = BigDecimal.valueOf(value).setScale(n, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }
}
