package com.ixnotia.app.statistics;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnotia.app.R;
import com.ixnotia.app.statistics.activity.SimpleSportsLogActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The session log of one simple sport (1 squat, 2 arm curl). */
public class SimpleSportsLogTest extends StatisticsTestCase {

    private SimpleSportsLogActivity screen;

    private RecyclerView list() {
        return screen.findViewById(R.id.simple_sports_log_list);
    }

    private void session(String type, String key, int daysAgo, int sets, int moves, int minutes) {
        Store.Sport sport = sport(type, key, daysAgo);
        sport.count = sets;
        sport.cal = moves * 0.5;
        sport.minutes = minutes;
    }

    @Test
    public void theSquatSessionsAreListedNewestFirst() {
        session("squat", "a", 1, 3, 60, 8);
        session("arm", "b", 0, 5, 100, 12);
        session("squat", "c", 0, 4, 80, 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleSportsLogActivity.class);
        intent.putExtra("simpleSportsType", 1);
        screen = start(SimpleSportsLogActivity.class, intent);

        waitUntil("the squat sessions", () -> rows(list()) == 2);
        View newest = row(list(), 0);
        assertEquals("4/5", text(newest, R.id.simple_sports_log_group));
        assertEquals("80", text(newest, R.id.simple_sports_log_count));
        assertEquals("10", text(newest, R.id.simple_statistics_log_time));
        assertEquals("3/5", text(row(list(), 1), R.id.simple_sports_log_group));
    }
}
