/*
 * Fixed at build time: the private constructor copies the builder's two values and the class
 * offers only getters.
 */
package com.ixnotia.app.calender.config;

/**
 * 日历视图配置：是否显示星期栏、从当前月起显示几个月。通过 CalendarConfigBuilder 创建。
 */
public class CalendarConfig {

    private boolean weekVisible;
    private int monthCount;

    private CalendarConfig(CalendarConfigBuilder builder) {
        this.weekVisible = builder.weekVisible;
        this.monthCount = builder.monthCount;
    }

    public boolean isWeekVisible() {
        return weekVisible;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public static class CalendarConfigBuilder {
        // 默认显示星期栏和从本月起的 6 个月
        private boolean weekVisible = true;
        private int monthCount = 6;

        /**
         * Each call makes a new config from the builder's current values.
         */
        public CalendarConfig build() {
            return new CalendarConfig(this);
        }
    }
}
