/*
 * Checks the sport statistics screen, whose ViewPager holds a riding tab and the squat and
 * arm-curl tabs. The tests cover the totals each tab derives from seeded records, the riding tab's
 * switch from a day chart to a week chart, and the buttons that open the riding log and the squat
 * log. Tab pages are reached through the pager's FragmentPagerAdapter. A chart counts as drawn
 * once the chart layout holds exactly one child, so the tests poll with waitUntil until data and
 * charts arrive.
 */
package com.ixnotia.app.statistics;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixnotia.app.R;
import com.ixnotia.app.statistics.activity.RidingLogActivity;
import com.ixnotia.app.statistics.activity.SimpleSportsLogActivity;
import com.ixnotia.app.statistics.activity.SportStatisticsActivity;
import com.ixnotia.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Sport statistics: the riding tab and the squat / arm curl tabs, totals and charts. */
public class SportStatisticsTest extends StatisticsTestCase {

    private SportStatisticsActivity screen;

    /** The page of tab i, once its view exists. */
    private View tab(int i) {
        ViewPager pager = screen.findViewById(R.id.sports_statistics_vp);
        // Null while the fragment for that page has no view yet, which is why the squat test
        // checks tab(1) before reading it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private View chart(int tab) {
        ViewGroup layout = tab(tab).findViewById(R.id.ss_statistics_layout);
        // Null unless the layout holds exactly one child, so an empty layout counts as no chart.
        return layout.getChildCount() == 1 ? layout.getChildAt(0) : null;
    }

    private void ride(String key, int daysAgo, int meters, int minutes, double kcal) {
        Store.Sport ride = sport("riding", key, daysAgo);
        ride.meters = meters;
        ride.minutes = minutes;
        ride.cal = kcal;
    }

    @Test
    public void theRidingTabShowsTheTotalsAndADayChartAndOpensTheRideLog() {
        ride("101", 0, 12345, 35, 320.5);
        ride("102", 3, 5000, 20, 150);
        screen = start(SportStatisticsActivity.class);

        // 12345 + 5000 meters make 17.345 km, which shows as 17.4 here and as 17.35 in the hint.
        waitUntil("the riding totals", () -> "17.4".equals(text(tab(0), R.id.ss_total_mileage)));
        // 35 + 20 = 55 minutes shows as 0.9 hours, and 320.5 + 150 = 470.5 kcal.
        assertEquals("0.9", text(tab(0), R.id.ss_total_sports_time));
        assertEquals("470.5", text(tab(0), R.id.ss_total_cal));
        assertEquals("累计骑行17.35公里，超过了100%的用户", text(tab(0), R.id.ss_riding_hint));
        assertEquals("骑行爱好者", text(tab(0), R.id.ss_reference_size));
        waitUntil("the day chart", () -> chart(0) != null);

        tab(0).findViewById(R.id.ss_riding_log_button).performClick();
        waitForScreen(RidingLogActivity.class);
    }

    @Test
    public void theWeekTabRedrawsTheRidingChartByWeeks() {
        ride("101", 0, 12345, 35, 320.5);
        screen = start(SportStatisticsActivity.class);
        waitUntil("the day chart", () -> chart(0) != null);
        // Kept so the week chart can be told apart: the wait below needs a different child object,
        // not just any chart.
        View dayChart = chart(0);

        tab(0).findViewById(R.id.ss_week_statistics).performClick();
        // The indicators switch as soon as the tab is clicked, while the chart is waited for
        // afterwards.
        assertEquals(View.VISIBLE, tab(0).findViewById(R.id.ss_week_statistics_indicator).getVisibility());
        assertEquals(View.INVISIBLE, tab(0).findViewById(R.id.ss_daily_statistics_indicator).getVisibility());
        waitUntil("the week chart", () -> chart(0) != null && chart(0) != dayChart);
    }

    @Test
    public void theSquatTabShowsTheSquatTotalsAndOpensTheSquatLog() {
        Store.Sport squats = sport("squat", "a", 0);
        squats.count = 4;
        squats.cal = 40;
        squats.minutes = 30;
        // After the start, the pager moves to tab 1, the squat; tab 2 is the arm curl.
        screen = start(SportStatisticsActivity.class);
        ((ViewPager) screen.findViewById(R.id.sports_statistics_vp)).setCurrentItem(1);

        // 4 sets; the move total shows as 80 from cal 40, and 30 minutes shows as 0.5 hours.
        waitUntil("the squat totals", () -> tab(1) != null && "4".equals(text(tab(1), R.id.ss_total_simple_sports_group)));
        assertEquals("80", text(tab(1), R.id.ss_total_simple_sports));
        assertEquals("0.5", text(tab(1), R.id.ss_total_simple_sports_time));
        assertEquals("已经超越了100%用户", text(tab(1), R.id.ss_simple_sports_hint));
        // The arm-curl tab, with no records, shows 0 sets.
        assertEquals("0", text(tab(2), R.id.ss_total_simple_sports_group));

        tab(1).findViewById(R.id.ss_simple_sports_log_button).performClick();
        Intent log = waitForScreen(SimpleSportsLogActivity.class);
        // The log is opened for type 1, the squat.
        assertEquals(1, log.getIntExtra("simpleSportsType", 0));
    }
}
