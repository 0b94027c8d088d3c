package com.ixnotia.app.statistics;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.server.Store;

/** Seeds the exercise records the server keeps, and reads the statistics screens' lists. */
abstract class StatisticsTestCase extends AppTestCase {

    static final long DAY = 24L * 3600 * 1000;

    Store.User me;

    Store.User me() {
        if (me == null) {
            me = signedIn(registered("13800138000", "secret1"));
        }
        return me;
    }

    /** A record of this sport (Store.Sport) of the signed-in user, made daysAgo days ago. */
    Store.Sport sport(String type, String key, int daysAgo) {
        Store.Sport sport = server.store.sport(type, key, me().id);
        sport.time = System.currentTimeMillis() - daysAgo * DAY;
        return sport;
    }

    /** The view of a row, laid out (null while the list has no view for it). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
