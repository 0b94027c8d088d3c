package com.ixnotia.app.common.utils;

import java.math.BigDecimal;

/**
 * Body mass index: weight (kg) / height (m) squared, with the Chinese adult grades.
 */
public class BmiUtil {

    /**
     * BMI rounded half up to one decimal, e.g. 170 cm and 65 kg give 22.5. A height of 0 gives 0.
     */
    public static double calculate(int heightCm, double weightKg) {
        if (heightCm <= 0) {
            return 0;
        }
        double heightM = heightCm / 100.0;
        return new BigDecimal(weightKg / (heightM * heightM)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 偏瘦 below 18.5, 正常 below 24, 偏胖 below 28, 肥胖 from 28 up.
     */
    public static String getLevel(double bmi) {
        if (bmi < 18.5) {
            return "偏瘦";
        } else if (bmi < 24) {
            return "正常";
        } else if (bmi < 28) {
            return "偏胖";
        }
        return "肥胖";
    }
}
