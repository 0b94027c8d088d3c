package com.ixnotia.app.common.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the screens show them. Times are epoch milliseconds in the phone's time zone;
 * patterns are SimpleDateFormat patterns.
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 时间戳转为指定格式的文字, e.g. formatDate(t, "yyyy-MM-dd HH:mm")
     */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 指定格式的文字转为时间戳; text that does not match the pattern (or null) gives 0.
     */
    public static long parseDate(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            // Text after the part the pattern reads is ignored, so "2018-03-07 10:20" parses with
            // "yyyy-MM-dd".
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 秒数转为计时文字: "mm:ss", or "HH:mm:ss" from one hour up. Negative values show as "00:00".
     */
    public static String formatSeconds(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * Days from today to the date a "yyyy-MM-dd..." text starts with: 0 today, -1 yesterday, 1
     * tomorrow. Text that does not start with a date gives 0.
     */
    public static int getDayOffset(String dateTime) {
        if (dateTime == null || dateTime.length() < 10) {
            return 0;
        }
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateTime.substring(0, 10), new ParsePosition(0));
        if (date == null) {
            return 0;
        }
        return dayOffset(date.getTime());
    }

    /**
     * "今天" or "昨天" for those days, otherwise the date as "yyyy-MM-dd".
     */
    public static String getDayLabel(long millis) {
        int offset = dayOffset(millis);
        if (offset == 0) {
            return "今天";
        } else if (offset == -1) {
            return "昨天";
        }
        return formatDate(millis, "yyyy-MM-dd");
    }

    /**
     * True for a time within the last seven days, today included.
     */
    public static boolean isRecent(long millis) {
        int offset = dayOffset(millis);
        return offset <= 0 && offset > -7;
    }

    /**
     * 星期几, e.g. "星期三", for a time of the last seven days.
     */
    public static String formatRecent(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Calendar days between today and the day of millis, counted from midnight to midnight.
     */
    private static int dayOffset(long millis) {
        // Rounding absorbs the hour a daylight-saving change adds to or takes from a day.
        return (int) Math.round((startOfDay(millis) - startOfDay(System.currentTimeMillis())) / (double) DAY_MILLIS);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
