/*
 * Checks the paged score ledger. open grants scores 1 to n, with entry i named "任务i" and worth i
 * points, then starts ScoreRecordActivity and keeps its list. With 15 entries the first page holds
 * 10 rows, newest first, and scrolling to the end loads the other 5. With none, the empty-state
 * text replaces the list, which is hidden.
 */
package com.ixnotia.app.sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.sign.activity.ScoreRecordActivity;
import com.ixnotia.server.SignEndpoints;
import com.ixnotia.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ScoreRecordTest extends AppTestCase {

    private RecyclerView list;

    private ScoreRecordActivity open(int records) {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        // Each entry's amount equals its index, so a row's name and amount show which grant it is
        // and in what order the rows came.
        for (int i = 1; i <= records; i++) {
            server.endpoints(SignEndpoints.class).giveScore(user, i, "任务" + i);
        }
        ScoreRecordActivity activity = start(ScoreRecordActivity.class);
        list = activity.findViewById(R.id.score_records_list);
        return activity;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        open(15);
        // The first page stops at 10 rows, even though 15 exist.
        waitUntil("the first page", () -> rows(list) == 10);
        waitUntil("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The newest grant, the 15th, heads the list with amount +15.
        assertEquals("任务15", ((TextView) first.findViewById(R.id.score_record_name)).getText().toString());
        assertEquals("+15", ((TextView) first.findViewById(R.id.score_record_money)).getText().toString());

        // Scrolling to the end triggers the next page; the helper waits until all 15 rows are
        // there.
        scrollToEndAndWaitFor(list, 15);
        // Row 14 must be scrolled into view before its holder is bound and can be read.
        list.scrollToPosition(14);
        waitUntil("the last row", () -> list.findViewHolderForAdapterPosition(14) != null);
        assertEquals("任务1", ((TextView) list.findViewHolderForAdapterPosition(14).itemView
                .findViewById(R.id.score_record_name)).getText().toString());
    }

    @Test
    public void anEmptyLedgerShowsTheEmptyState() {
        ScoreRecordActivity activity = open(0);
        TextView state = activity.findViewById(R.id.score_records_state).findViewById(R.id.state_tv);
        // isShown is true only when the view and all its parents are visible, so this waits for
        // the state block to actually appear.
        waitUntil("the empty state", () -> state.isShown());
        assertEquals("暂无积分明细", state.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }
}
