/*
 * Drives the ride pay screen through each pay mode and checks both what the screen does next and
 * what the server's store then holds. Each test first seeds the store (wallet balance, reward
 * balance or a granted coupon), then calls openPayScreen, which sets the shared pay field that
 * row, modeNames, choose and clickPay all read, so it must run first. choose finds a mode by the
 * start of its row label and clicks it, clickPay sends the order, and the test waits for the next
 * started screen or a toast. The static coupon choice is cleared before every test so one test's
 * coupon cannot leak into another.
 */
package com.ixnotia.app.riding;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.home.model.SchemeInfoModel;
import com.ixnotia.app.riding.activity.RidingActivity;
import com.ixnotia.app.riding.activity.RidingPayActivity;
import com.ixnotia.app.voucher.activity.CanUseRidingCouponActivity;
import com.ixnotia.app.voucher.model.RidingCouponListInfo;
import com.ixnotia.app.wxapi.WXPayEntryActivity;
import com.ixnotia.server.Store;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RidingPayTest extends AppTestCase {

    /** The serious 30-minute scheme (id 5, 4 yuan), as BikeFragment hands it on. */
    static final String SCHEME = "{\"id\":5,\"schemeType\":2,\"schemeName\":\"燃脂\",\"ridingIntervel\":30,\"ridingPrice\":4.0}";

    /**
     * The signed-in account, used to seed and read its wallet and coupons in the server's store.
     */
    private Store.User user;
    /**
     * The open pay screen; null until openPayScreen has run.
     */
    private RidingPayActivity pay;

    @Before
    public void signIn() {
        user = signedIn(registered("13800138000", "secret1"));
        // No coupon list remembered from an earlier pay screen (it clears the list when it closes).
        RidingCouponListInfo.clearData();
    }

    /** The pay screen as ScanCodeActivity opens it once the bike answered. */
    private void openPayScreen() {
        // The same extras the scan screen passes: the parsed scheme, the numeric device id and the
        // bike's Bluetooth MAC.
        Intent intent = new Intent()
                .putExtra("schemeInfo", new Gson().fromJson(SCHEME, SchemeInfoModel.class))
                .putExtra("deviceId", 100002)
                .putExtra("deviceMac", "C8:FD:19:10:00:02");
        pay = start(RidingPayActivity.class, intent);
        // Row 3 is the wallet balance row, so this holds only once the balances have come back and
        // been written into the labels; reading labels earlier would see them without amounts.
        waitUntil("the pay modes with the balances", () -> modeNames().size() == 5 && modeNames().get(3).contains("元"));
    }

    /** Row i of the pay mode list, scrolled into view. */
    private View row(int i) {
        // Off-screen rows have no view holder, so the list is scrolled to the row and then laid
        // out again at its current size to bind it; without the layout pass
        // findViewHolderForAdapterPosition returns null and the caller fails with a
        // NullPointerException.
        RecyclerView list = pay.findViewById(R.id.pay_mode_list);
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private List<String> modeNames() {
        List<String> names = new ArrayList<>();
        // Reads every row through row(i), so each call lays the list out again and returns the
        // labels in adapter order.
        int count = ((RecyclerView) pay.findViewById(R.id.pay_mode_list)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            names.add(((TextView) row(i).findViewById(R.id.pay_mode_text)).getText().toString());
        }
        return names;
    }

    /**
     * Matches by prefix because the balance rows end in the amount, as in "钱包余额（12.5元）"; the first
     * matching row is clicked and returned.
     */
    private View choose(String mode) {
        List<String> names = modeNames();
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).startsWith(mode)) {
                View row = row(i);
                row.performClick();
                return row;
            }
        }
        // The message lists the labels actually shown, so a wrong mode name is easy to spot.
        throw new AssertionError("no pay mode " + mode + " in " + names);
    }

    private void clickPay() {
        pay.findViewById(R.id.pay_button).performClick();
    }

    @Test
    public void payModesComeWithTheBalances() {
        server.store.wallet(user.id).balance = 12.5;
        server.store.wallet(user.id).rewardBalance = 0.3;
        openPayScreen();
        // The order is fixed: two third-party payments, the two balances with one decimal (0.3 and
        // 12.5), then the coupon row.
        assertEquals("[支付宝, 微信支付, 红包余额（0.3元）, 钱包余额（12.5元）, 骑行券]", modeNames().toString());
        // The label joins the scheme's type name with its 30 minutes and its 4.0 price.
        assertEquals("认真骑 30分钟/4.0元", ((TextView) pay.findViewById(R.id.pay_riding_scheme)).getText().toString());
    }

    @Test
    public void payingFromTheWalletStartsTheRide() {
        server.store.wallet(user.id).balance = 10;
        openPayScreen();
        choose("钱包余额");
        clickPay();
        Intent ride = waitForScreen(RidingActivity.class);
        // 10 minus the 4.0 price leaves 6.0; the delta absorbs floating point error.
        assertEquals(6.0, server.store.wallet(user.id).balance, 1e-9);
        // The first ride log in a fresh store has id "1".
        assertEquals("1", ride.getStringExtra("ridingLogId"));
        assertEquals(2, ride.getIntExtra("ridingType", 0));
        assertEquals(30, ride.getIntExtra("ridingTime", 0));
        assertEquals(5, ride.getIntExtra("ridingSchemeId", 0));
        assertEquals("C8:FD:19:10:00:02", ride.getStringExtra("deviceMac"));
        // The ride title joins the type name, the scheme name and the minutes.
        assertEquals("认真骑-燃脂-30分钟", ride.getStringExtra("ridingDeviceTitle"));
    }

    @Test
    public void payingFromTheRedPacketBalanceStartsTheRide() {
        server.store.wallet(user.id).rewardBalance = 5;
        openPayScreen();
        choose("红包余额");
        clickPay();
        waitForScreen(RidingActivity.class);
        // 5 minus the 4.0 price leaves 1.0 in the reward balance.
        assertEquals(1.0, server.store.wallet(user.id).rewardBalance, 1e-9);
    }

    @Test
    public void tooLittleBalanceShowsTheServersMessageAndStays() {
        // 3 is below the 4.0 price, so the server refuses, no screen starts and the balance is
        // untouched.
        server.store.wallet(user.id).balance = 3;
        openPayScreen();
        choose("钱包余额");
        clickPay();
        waitUntil("the error toast", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStartedActivity());
        assertEquals(3.0, server.store.wallet(user.id).balance, 1e-9);
    }

    @Test
    public void payingWithAChosenCouponStartsTheRide() {
        Store.Coupon coupon = server.store.grantCoupon(user.id, 5, 30);
        openPayScreen();
        choose("骑行券");
        // Choosing the coupon mode opens the coupon list at once, handed the 4.0 scheme price as
        // amount.
        Intent couponsIntent = waitForScreen(CanUseRidingCouponActivity.class);
        assertEquals(4.0, couponsIntent.getDoubleExtra("amount", 0), 1e-9);

        // The started intent is only recorded, so the coupon screen is started here by hand with
        // that same intent.
        CanUseRidingCouponActivity coupons = start(CanUseRidingCouponActivity.class, couponsIntent);
        RecyclerView list = coupons.findViewById(R.id.rc_list);
        waitUntil("the usable coupon", () -> list.getChildCount() > 0);
        // Clicking the first coupon closes the coupon screen and puts its value on row 4, the
        // coupon row.
        list.getChildAt(0).performClick();
        assertTrue(coupons.isFinishing());
        assertEquals("5元", ((TextView) row(4).findViewById(R.id.pay_mode_voucher_value)).getText().toString());

        clickPay();
        waitForScreen(RidingActivity.class);
        // After paying, the granted coupon's status in the store is 2.
        assertEquals(2, coupon.status);
    }

    @Test
    public void payingByCouponWithoutChoosingOneShowsTheServersMessage() {
        openPayScreen();
        choose("骑行券");
        waitForScreen(CanUseRidingCouponActivity.class);
        // Pay is sent with no coupon chosen; the refusal text comes back from the server as a
        // toast.
        clickPay();
        waitUntil("the error toast", () -> "请选择骑行券".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStartedActivity());
    }

    @Test
    public void alipayAnswersUnpaidAndNoRideStarts() {
        // A null Alipay result counts as unpaid.
        PayTask.setNextResult(null);
        openPayScreen();
        choose("支付宝");
        clickPay();
        waitUntil("the failure toast", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStartedActivity());
    }

    @Test
    public void wechatAnswersUnpaidAndNoRideStarts() {
        // A one-element array lets the lambda hand the request it saw back to the test.
        PayReq[] sent = new PayReq[1];
        WXAPIFactory.setNextPayHandler(req -> {
            sent[0] = req;
            return true;
        });
        openPayScreen();
        // No mode is chosen here, yet the request goes to WeChat, as the captured PayReq shows.
        clickPay();
        waitUntil("the WeChat pay request", () -> sent[0] != null);
        assertTrue(sent[0].prepayId.startsWith("wx"));
        // With no pay answer set, the WeChat answer screen just closes and no ride starts.
        WXPayEntryActivity answer = start(WXPayEntryActivity.class, waitForScreen(WXPayEntryActivity.class));
        assertTrue(answer.isFinishing());
        assertNull(nextStartedActivity());
    }

    @Test
    public void aPaidWechatAnswerStartsTheRide() {
        WXAPIFactory.setNextPayHandler(req -> true);
        // Answer code 0 is WeChat's success code, so this answer is a paid one.
        WXAPIFactory.setNextPayAnswer(0);
        openPayScreen();
        clickPay();
        start(WXPayEntryActivity.class, waitForScreen(WXPayEntryActivity.class));
        Intent ride = waitForScreen(RidingActivity.class);
        assertEquals(5, ride.getIntExtra("ridingSchemeId", 0));
        // The pay screen closes itself once the ride screen is on its way.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void choosingAnotherSchemeGoesBackHome() {
        openPayScreen();
        // The title's right button leaves for the home screen to pick another scheme.
        pay.findViewById(R.id.right_text_button).performClick();
        waitForScreen(HomeActivity.class);
        assertTrue(pay.isFinishing());
    }
}
