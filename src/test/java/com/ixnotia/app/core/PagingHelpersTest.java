/*
 * Checks the paging helpers on the riding coupon list: 12 coupons are granted to a signed-in user,
 * so the first page holds 10 and the second the last 2. scrollToTheEnd drags the list with real
 * touch events until its last row shows, which is what makes the list ask for more. The footer
 * state is read through FooterHelper and its text through the HeaderFooterAdapter's footer view,
 * first as Loading while the second page is held back, then as Normal and finally as TheEnd once
 * nothing more comes.
 */
package com.ixnotia.app.core;

import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.voucher.activity.MyRidingCouponActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The paging helpers (HeaderFooterAdapter, OnLoadMoreListener, FooterHelper, RecyclerViewFooter) as
 * a paged list uses them: the riding coupon list, 10 a page.
 */
public class PagingHelpersTest extends AppTestCase {

    /** Drags the list up with a finger until its last row shows, and lets it come to rest. */
    private static void scrollToTheEnd(RecyclerView list) {
        // Jumping to the last adapter position first means the drag only has to nudge the list
        // past its end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The finger goes down at y 300 and moves up in steps of 20 to y 100, 16 ms apart, for a
        // 200 pixel drag.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int y = 280; y >= 100; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time += 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 16, MotionEvent.ACTION_UP, x, 100, 0));
        // Idles 20 ms at a time until the list stops, so any fling has ended before the footer is
        // read.
        do {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        } while (list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    private static String footerText(RecyclerView list) {
        return ((TextView) ((HeaderFooterAdapter) list.getAdapter()).getFooterView().findViewById(R.id.footer_text))
                .getText().toString();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilThereIsNoMore() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        for (int i = 0; i < 12; i++) {
            server.store.grantCoupon(user.id, 1 + i, 30);
        }
        MyRidingCouponActivity coupons = start(MyRidingCouponActivity.class);
        // The list lives in the activity's first fragment, not in the activity's own layout.
        Fragment waiting = coupons.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = waiting.getView().findViewById(R.id.rc_list);
        HeaderFooterAdapter adapter = (HeaderFooterAdapter) list.getAdapter();
        // The inner adapter counts coupons only; 10 is one full page.
        waitUntil("the first page", () -> adapter.getInnerAdapter().getItemCount() == 10);
        assertEquals(RecyclerViewFooter.FooterState.Normal, FooterHelper.getFooterState(list));

        // The scroll and both checks happen inside the block, so the footer is read before the
        // second page can replace Loading.
        synchronized (server) { // the next page is held back while the footer is looked at
            scrollToTheEnd(list);
            assertEquals(RecyclerViewFooter.FooterState.Loading, FooterHelper.getFooterState(list));
            assertEquals("正在加载...", footerText(list));
        }
        waitUntil("the second page", () -> adapter.getInnerAdapter().getItemCount() == 12);
        // 12 coupons plus one footer row give 13 in the outer adapter.
        assertEquals(13, adapter.getItemCount());
        assertEquals(RecyclerViewFooter.FooterState.Normal, FooterHelper.getFooterState(list));

        scrollToTheEnd(list);
        assertEquals(RecyclerViewFooter.FooterState.TheEnd, FooterHelper.getFooterState(list));
        assertEquals("没有更多了", footerText(list));
        // The last scroll loads nothing: the coupon count stays at 12.
        assertEquals(12, adapter.getInnerAdapter().getItemCount());
    }
}
