/*
 * Drives an MNCalendarVertical hosted in a bare Robolectric activity. showCalendar wires its range
 * and item-click listeners into two lists, the tests tap day cells through day and tap, and then
 * they read back cell texts and what the listeners collected. day finds a cell by the first line
 * of its text, so every lookup needs the months list to be laid out; for that reason showCalendar
 * and tap idle the main looper after each change. nextMonth and ymd compare dates by year, month
 * and day only, so the time of day plays no part in any check.
 */
package com.ixnotia.app.core;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.calender.MNCalendarVertical;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeTrue;

/**
 * MNCalendarVertical: months from this one on; a first tap picks the start day, a tap on a later
 * (or the same) day the end, and the range goes to the listener; days before today can't be picked.
 */
public class CalendarTest extends AppTestCase {

    private RecyclerView months;
    /**
     * Each completed range as {start, end}; only the range listener adds to it.
     */
    private final List<Date[]> ranges = new ArrayList<>();
    /**
     * Every date passed to the item-click listener, one entry per tap the calendar accepted.
     */
    private final List<Date> taps = new ArrayList<>();

    @Before
    public void showCalendar() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MNCalendarVertical calendar = new MNCalendarVertical(host);
        calendar.setOnCalendarRangeChooseListener((start, end) -> ranges.add(new Date[]{start, end}));
        calendar.setOnCalendarItemClickListener(taps::add);
        host.setContentView(calendar);
        // Runs the pending layout so the RecyclerView has bound its month rows before findViewById
        // and getChildAt read them.
        ShadowLooper.idleMainLooper();
        months = calendar.findViewById(R.id.recyclerViewCalendar);
    }

    /** The day cell of this month of the list (0 = this month), found by its number. */
    private TextView day(int month, int dayOfMonth) {
        // month is a child index of the RecyclerView, so only month rows already attached can be
        // reached; index 1 needs at least two rows laid out.
        ViewGroup rows = months.getChildAt(month).findViewById(R.id.ll_month_days);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                // A picked cell holds a second line after its number, so only the part before the
                // first newline is compared: "10\n…" still matches day 10.
                if (cell.getText().toString().split("\n")[0].equals(String.valueOf(dayOfMonth))) {
                    return cell;
                }
            }
        }
        // Reaching here means no cell in that month's grid shows this day number.
        throw new AssertionError("no day " + dayOfMonth);
    }

    private void tap(int month, int dayOfMonth) {
        day(month, dayOfMonth).performClick();
        // Lets the rebinding that follows the click finish before the next lookup reads cell
        // texts.
        ShadowLooper.idleMainLooper();
    }

    private static Calendar nextMonth(int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        // Going to day 1 first keeps the month step independent of today's day, and then the
        // wanted day is set in the next month.
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return day;
    }

    private static String ymd(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH is zero-based, hence the +1; the result is year-month-day without zero
        // padding or time.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void monthsStartWithThisOne() {
        Calendar now = Calendar.getInstance();
        Calendar next = nextMonth(1);
        // Row 0 must be the current month and row 1 the next; nextMonth carries the year, so the
        // check also holds across a year end.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
                ((TextView) months.getChildAt(0).findViewById(R.id.tv_month_title)).getText().toString());
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月",
                ((TextView) months.getChildAt(1).findViewById(R.id.tv_month_title)).getText().toString());
    }

    @Test
    public void twoTapsPickARange() {
        // Next month is used so that every day is after today and can be picked, whatever the test
        // date.
        tap(1, 10);
        assertEquals("10\n开始", day(1, 10).getText().toString());
        // One tap only marks the start, and no range is reported yet.
        assertEquals(0, ranges.size());

        tap(1, 20);

        assertEquals(1, ranges.size());
        assertEquals(ymd(nextMonth(10).getTime()), ymd(ranges.get(0)[0]));
        assertEquals(ymd(nextMonth(20).getTime()), ymd(ranges.get(0)[1]));
        assertEquals("20\n结束", day(1, 20).getText().toString());
        // Both taps reached the item listener, the start tap as well as the end tap.
        assertEquals(2, taps.size());
    }

    @Test
    public void anEarlierDayOrATapAfterARangeStartsOver() {
        // A tap on a day earlier than the start does not close a range: it becomes the new start
        // and the old start loses its mark.
        tap(1, 20);
        tap(1, 10);
        assertEquals(0, ranges.size());
        assertEquals("10\n开始", day(1, 10).getText().toString());
        assertEquals("20", day(1, 20).getText().toString());

        // With 10 as the start, 15 completes the range 10 to 15; 25 then begins a new selection
        // instead of extending it, so the count stays at 1.
        tap(1, 15);
        tap(1, 25);
        assertEquals(1, ranges.size());
        assertEquals("25\n开始", day(1, 25).getText().toString());
    }

    @Test
    public void daysBeforeTodayCannotBePicked() {
        // On the first of the month no earlier day exists in month 0, so the test is skipped.
        assumeTrue(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1);
        TextView first = day(0, 1);
        // A day before today has no click listener, so performClick reaches neither listener.
        assertFalse(first.hasOnClickListeners());
        first.performClick();
        assertEquals(0, taps.size());
    }
}
