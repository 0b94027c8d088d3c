/*
 * Tests the coupon picker that a pay screen opens for a ride of a given price, against the test
 * server. Each test grants coupons to a signed-in user, starts the screen with the price in the
 * "amount" extra, waits for the list rows and taps them. A choice is seen only through EventBus:
 * messages tagged "ridingCouponInfo" are collected in chosen. The shared RidingCouponListInfo list
 * is cleared before each test, so only a choice made within a test shows up when the picker is
 * reopened.
 */
package com.ixnotia.app.voucher;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.voucher.activity.CanUseRidingCouponActivity;
import com.ixnotia.app.voucher.model.RidingCouponListInfo;
import com.ixnotia.app.voucher.model.RidingCouponModel;
import com.ixnotia.server.Store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CanUseRidingCouponTest extends AppTestCase {

    private Store.User user;
    /**
     * Holds the coupon carried by each choice event in the current test, in arrival order; JUnit
     * builds a new instance per test, so it starts empty.
     */
    private final List<RidingCouponModel> chosen = new ArrayList<>();

    @Before
    public void signIn() {
        user = signedIn(registered("13800138000", "secret1"));
        // No list remembered from an earlier pay screen (it clears the list when it closes).
        RidingCouponListInfo.clearData();
        // A @Subscribe method without a thread mode is called on the posting thread, so a choice
        // made by performClick is in chosen by the time the click returns.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Without this the default EventBus would keep this instance registered, and later tests'
        // choices would also reach it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onCouponChosen(EventMessage<RidingCouponModel> message) {
        // Messages of the same type with other tags are ignored.
        if ("ridingCouponInfo".equals(message.tag)) {
            chosen.add(message.content);
        }
    }

    /** The coupon list as the pay screen opens it for a ride of this price. */
    private RecyclerView openCoupons(double price) {
        // The second grantCoupon argument is the value the screen shows (MyRidingCouponTest checks
        // it), and the screen compares it with this price.
        CanUseRidingCouponActivity screen = start(CanUseRidingCouponActivity.class, new Intent().putExtra("amount", price));
        return screen.findViewById(R.id.rc_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void onlyACouponWorthThePriceCanBeChosen() {
        // Rows come in grant order here. At price 4.0, row 0 (value 2) is marked unusable and a
        // tap posts nothing, while row 1 (value 5) posts one event carrying big's id.
        server.store.grantCoupon(user.id, 2, 5);
        Store.Coupon big = server.store.grantCoupon(user.id, 5, 10);
        RecyclerView list = openCoupons(4.0);
        waitUntil("the coupons", () -> list.getChildCount() == 2);

        View small = list.getChildAt(0);
        assertEquals("不可用", text(small, R.id.rc_state));
        small.performClick();
        // Checked right after the click; an event would already be here because delivery is
        // synchronous.
        assertTrue(chosen.isEmpty());

        list.getChildAt(1).performClick();
        assertEquals(1, chosen.size());
        assertEquals(big.id, chosen.get(0).getId());
    }

    @Test
    public void reopeningShowsTheChosenCouponMarked() {
        // Values 5 and 6 both cover a 4.0 ride, so either row can be chosen. Nothing clears
        // RidingCouponListInfo between the two opens, so the second screen sees the first one's
        // choice.
        server.store.grantCoupon(user.id, 5, 5);
        server.store.grantCoupon(user.id, 6, 10);
        RecyclerView first = openCoupons(4.0);
        waitUntil("the coupons", () -> first.getChildCount() == 2);
        first.getChildAt(1).performClick();

        RecyclerView again = openCoupons(4.0);
        waitUntil("the coupons", () -> again.getChildCount() == 2);
        // Only the chosen row shows the select tag; the other row's tag is GONE.
        assertEquals(View.GONE, again.getChildAt(0).findViewById(R.id.rc_select_tag).getVisibility());
        assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.rc_select_tag).getVisibility());
    }

    @Test
    public void noCouponsSaysSo() {
        RecyclerView list = openCoupons(4.0);
        // The empty-state view is a sibling of the list and is found through the list's parent.
        // Its inner state_view may not exist until loading ends, so the wait checks for null
        // first.
        View state = ((View) list.getParent()).findViewById(R.id.rc_state_view);
        waitUntil("the empty state", () -> state.findViewById(R.id.state_view) != null
                && state.findViewById(R.id.state_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无骑行券", text(state, R.id.state_tv));
        // Passes whether the list is GONE or INVISIBLE.
        assertFalse(list.getVisibility() == View.VISIBLE);
    }
}
