/*
 * Tests the my-coupons screen, which has one fragment per coupon status, each with its own list
 * loaded page by page from "voucher/getRidingCoupons". Each test seeds the user's coupons on the
 * test server's store and starts the activity. It then finds a tab's list through the
 * "ridingCouponStatus" argument of its fragment and waits on row counts and footer state. The
 * paging tests expect ten rows a page: with 12 coupons the first page shows 10 and a swipe up
 * brings all 12. One test swaps in a failing handler for the endpoint and registers the real
 * RidingEndpoints again afterwards.
 */
package com.ixnotia.app.voucher;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.voucher.activity.MyRidingCouponActivity;
import com.ixnotia.server.ReplacementServer;
import com.ixnotia.server.RidingEndpoints;
import com.ixnotia.server.Store;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MyRidingCouponTest extends AppTestCase {

    private Store.User user;
    /**
     * Set by each test's start call; tab() reads it, so tab() can only be used after the activity
     * has started.
     */
    private MyRidingCouponActivity coupons;

    @Before
    public void signIn() {
        user = signedIn(registered("13800138000", "secret1"));
    }

    /** The list of the tab showing coupons of this status (1 unused, 2 used, -2 expired). */
    private RecyclerView tab(int status) {
        // Compares the int status stored in each fragment's arguments with the one asked for, and
        // returns the first fragment that matches.
        for (Fragment fragment : coupons.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("ridingCouponStatus") == status) {
                return fragment.getView().findViewById(R.id.rc_list);
            }
        }
        throw new AssertionError("no tab " + status);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabListsTheCouponsOfItsStatus() {
        server.store.grantCoupon(user.id, 5, 10);
        // Setting status to 2 on the stored coupon puts it in the used tab.
        server.store.grantCoupon(user.id, 2, 20).status = 2;
        // An expiry one second in the past is enough for the expired tab (-2); the status field is
        // left as granted.
        server.store.grantCoupon(user.id, 3, 30).expireTime = System.currentTimeMillis() - 1000;
        coupons = start(MyRidingCouponActivity.class);

        // Waits on all three tabs at once because each loads separately. The next wait is on
        // laid-out child views, which getChildAt needs.
        waitUntil("the three tabs", () -> rows(tab(1)) == 1 && rows(tab(2)) == 1 && rows(tab(-2)) == 1);
        waitUntil("the rows", () -> tab(1).getChildCount() == 1);
        assertEquals("5", text(tab(1).getChildAt(0), R.id.rc_value));
        assertEquals("待使用", text(tab(1).getChildAt(0), R.id.rc_state));
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheList() {
        // 12 coupons fill one page of ten and two rows of a second page, so a third request finds
        // no more.
        for (int i = 1; i <= 12; i++) {
            server.store.grantCoupon(user.id, 1, i);
        }
        coupons = start(MyRidingCouponActivity.class);
        RecyclerView unused = tab(1);
        waitUntil("the first page", () -> rows(unused) == 10);

        swipeUp(unused);
        waitUntil("the second page", () -> rows(unused) == 12);

        // On to the end of the list.
        for (int i = 0; i < 3 && FooterHelper.getFooterState(unused) != RecyclerViewFooter.FooterState.TheEnd; i++) {
            swipeUp(unused);
        }
        assertEquals(RecyclerViewFooter.FooterState.TheEnd, FooterHelper.getFooterState(unused));
        assertEquals(12, rows(unused));
    }

    @Test
    public void aScrollOnTheErrorFooterLoadsTheFailedPage() {
        for (int i = 1; i <= 12; i++) {
            server.store.grantCoupon(user.id, 1, i);
        }
        coupons = start(MyRidingCouponActivity.class);
        RecyclerView unused = tab(1);
        waitUntil("the first page", () -> rows(unused) == 10);
        // Set after the first page has loaded, so only the request for the second page fails, with
        // a 500.
        server.on("voucher/getRidingCoupons", request -> {
            throw new ReplacementServer.ApiError(500, "服务器忙");
        });
        try {
            swipeUp(unused);
            waitUntil("the error footer", () -> FooterHelper.getFooterState(unused) == RecyclerViewFooter.FooterState.NetWorkError);
        } finally {
            // In finally, so the real handlers are back even if the wait times out, and the retry
            // below can load page two.
            server.endpoints(RidingEndpoints.class).register(server);
        }

        // A swipe while the footer shows NetWorkError asks for the same page again, so the rows
        // reach 12 and no page is skipped.
        swipeUp(unused);
        waitUntil("the failed page", () -> rows(unused) == 12);
    }

    @Test
    public void aTabWithoutCouponsSaysSo() {
        coupons = start(MyRidingCouponActivity.class);
        // No coupons were granted, so the used tab (2) has none to list.
        View state = ((View) tab(2).getParent()).findViewById(R.id.rc_state_view);
        waitUntil("the empty state", () -> state.findViewById(R.id.state_view) != null
                && state.findViewById(R.id.state_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无骑行券", text(state, R.id.state_tv));
    }
}
