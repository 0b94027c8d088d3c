/*
 * CalendarAdapter calls this on the tap that completes a range.
 */
package com.ixnotia.app.calender.listener;

import java.util.Date;

/**
 * 先后点了开始日期和结束日期，选出一个日期范围
 */
public interface OnCalendarRangeChooseListener {
    void onRangeDate(Date startDate, Date endDate);
}
