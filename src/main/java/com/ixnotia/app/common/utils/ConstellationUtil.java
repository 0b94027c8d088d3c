package com.ixnotia.app.common.utils;

/**
 * 星座 of a birthday.
 */
public class ConstellationUtil {

    /**
     * First day of the later sign in each month: in January the days before the 20th are 摩羯座,
     * from the 20th on 水瓶座, and so on.
     */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * @param month 1-12
     * @param day   day of the month
     * @return e.g. "白羊座"; "" for a month outside 1-12
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        return day < SIGN_START_DAYS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
    }
}
