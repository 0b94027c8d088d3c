/*
 * Drives the ad centre screen against the test server as a signed-in user. Each test opens the
 * screen for one home tab through openAdCenter, waits for the list to fill from the server, then
 * checks one of four things: the rows, what tapping a row starts, the empty state, or the close
 * button. The center field is only set by openAdCenter, so a test must open the screen before
 * reading it.
 */
package com.ixnotia.app.ad;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.ad.activity.AdCenterActivity;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.voucher.activity.MyRidingCouponActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdCenterTest extends AppTestCase {

    private AdCenterActivity center;

    /**
     * Runs before every test, so each screen is opened by a registered, signed-in user.
     */
    @Before
    public void signIn() {
        signedIn(registered("13800138000", "secret1"));
    }

    /** The ad centre as a home tab opens it. */
    private RecyclerView openAdCenter(int homeTabType) {
        // The tab travels as the homeTabType extra. The tests use 2 for a tab with two ads and 5
        // for a tab with none.
        center = start(AdCenterActivity.class, new Intent().putExtra("homeTabType", homeTabType));
        return center.findViewById(R.id.ad_center_list);
    }

    /**
     * Throws a ClassCastException if the view under id is not a TextView, and a
     * NullPointerException if root holds no such view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theAdsOfTheTabAreListed() {
        RecyclerView list = openAdCenter(2);
        // The rows arrive asynchronously from the server, so reading children before the count
        // reaches 2 would see an empty list.
        waitUntil("the ads", () -> list.getChildCount() == 2);
        View withContent = list.getChildAt(0);
        assertEquals("骑行送红包", text(withContent, R.id.ad_with_content_summary));
        assertEquals("每次骑行都有机会获得骑行红包", text(withContent, R.id.ad_with_content_info));
        assertEquals("骑行途中拾取红包卡，骑行结束后拆开，红包直接存入钱包。", text(withContent, R.id.ad_with_content_content));
        View pictureOnly = list.getChildAt(1);
        assertEquals("我的骑行券", text(pictureOnly, R.id.ad_without_content_summary));
        assertEquals("查看可用的骑行券", text(pictureOnly, R.id.ad_without_content_info));
    }

    @Test
    public void tappingAnAdOpensItsPageOrScreen() {
        RecyclerView list = openAdCenter(2);
        waitUntil("the ads", () -> list.getChildCount() == 2);
        // The first row opens a web page with the ad's address in the browserUrl extra; the second
        // row opens the coupon screen directly.
        list.getChildAt(0).performClick();
        assertEquals("http://www.ridingapp.example/activity/red-packet.html",
                waitForScreen(BrowserActivity.class).getStringExtra("browserUrl"));
        list.getChildAt(1).performClick();
        waitForScreen(MyRidingCouponActivity.class);
    }

    @Test
    public void aTabWithoutAdsSaysSo() {
        RecyclerView list = openAdCenter(5);
        View state = center.findViewById(R.id.ad_center_state_view);
        waitUntil("the empty state", () -> "暂无活动".equals(text(state, R.id.state_tv))
                && state.findViewById(R.id.state_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void theCloseButtonLeaves() {
        openAdCenter(2);
        center.findViewById(R.id.ad_center_close).performClick();
        assertTrue(center.isFinishing());
    }
}
