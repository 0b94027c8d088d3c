/*
 * CalendarAdapter calls this on each tap of a today-or-later day.
 */
package com.ixnotia.app.calender.listener;

import java.util.Date;

/**
 * 点击日历上的某一天
 */
public interface OnCalendarItemClickListener {
    void onClick(Date date);
}
