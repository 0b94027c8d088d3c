/*
 * Tests the red-packet screen, a ViewPager with the rules on page 0 and the Alipay withdrawal form
 * on page 1. openWithdrawal seeds rewardBalance, waits for the rules fragment and taps its
 * withdraw button. It keeps page 1's view in form, which fill and submitAndReadToast then use. The
 * tests check the 0.5 fee arithmetic, the form's checks that stop any request, the server's
 * refusal when the balance has changed, and the back button's two steps.
 */
package com.ixnotia.app.wallet;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.wallet.activity.RechargeSuccessActivity;
import com.ixnotia.app.wallet.activity.RedPacketActivity;
import com.ixnotia.app.wallet.fragment.RedPacketExplainFragment;
import com.ixnotia.app.wallet.fragment.RedPacketWithdrawFragment;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedPacketTest extends AppTestCase {

    /**
     * user, redPacket and form are all set by openWithdrawal, which each test calls first.
     */
    private Store.User user;
    private RedPacketActivity redPacket;
    private View form;

    /** Opens the red packets with this much in them, and goes on to the withdrawal page. */
    private void openWithdrawal(double reward) {
        user = signedIn(registered("13800138000", "secret1"));
        server.store.wallet(user.id).rewardBalance = reward;
        redPacket = start(RedPacketActivity.class);
        ViewPager pages = redPacket.findViewById(R.id.red_packet_vp);
        // Fragments join the fragment manager, and get views, only after the pager is shown, so
        // every part of the chain is waited for.
        waitUntil("the pages", () -> pages.getVisibility() == View.VISIBLE && fragment(RedPacketExplainFragment.class) != null
                && fragment(RedPacketExplainFragment.class).getView() != null);
        fragment(RedPacketExplainFragment.class).getView().findViewById(R.id.withdraw_button).performClick();
        waitUntil("the withdrawal page", () -> pages.getCurrentItem() == 1);
        assertEquals("提现", ((TextView) redPacket.findViewById(R.id.tv_title)).getText().toString());
        // Read only after page 1 is current, so the withdrawal fragment exists and has its view.
        form = fragment(RedPacketWithdrawFragment.class).getView();
    }

    /**
     * Returns the first attached fragment of that type, or null while none is attached yet, which
     * is why callers wait on it.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : redPacket.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private void fill(String amount, String account, String name) {
        ((EditText) form.findViewById(R.id.input_recharge_money)).setText(amount);
        ((EditText) form.findViewById(R.id.withdraw_alipay_account)).setText(account);
        ((EditText) form.findViewById(R.id.withdraw_alipay_name)).setText(name);
    }

    private String submitAndReadToast() {
        // Reset so an earlier toast is not read back; the latest toast is read right after the
        // click, without waiting.
        ShadowToast.reset();
        form.findViewById(R.id.withdraw_button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aWithdrawalPaysAmountAndFeeOutOfTheRedPacketsToAlipay() {
        openWithdrawal(10);
        assertEquals("10.00", ((TextView) redPacket.findViewById(R.id.red_packet_balance)).getText().toString());
        WebView rules = fragment(RedPacketExplainFragment.class).getView().findViewById(R.id.red_packet_wb);
        assertEquals("http://www.sportsapp.example/app/common/rewardRuleInfo", shadowOf(rules).getLastLoadedUrl());
        // The 0.5 fee hint shows before any amount is typed.
        assertEquals("手续费0.5元", ((TextView) form.findViewById(R.id.withdraw_service_charge_hint)).getText().toString());
        fill("5", "pay@example.com", "张三");
        assertEquals("手续费0.5元", ((TextView) form.findViewById(R.id.withdraw_hint)).getText().toString());
        // 5 plus the 0.5 fee comes out of 10, so the store keeps 4.5, the trade records 5.5 and
        // the success page gets "5.00".
        form.findViewById(R.id.withdraw_button).performClick();

        Intent opened = waitForScreen(RechargeSuccessActivity.class);
        assertTrue(opened.getBooleanExtra("fromWithDraw", false));
        assertEquals("5.00", opened.getStringExtra("amount"));
        // A successful request closes the red-packet screen.
        assertTrue(redPacket.isFinishing());
        assertEquals(4.5, server.store.wallet(user.id).rewardBalance, 0);
        Store.Trade trade = server.store.trades().get(0);
        assertEquals(5.5, trade.tradeAmount, 0);
        assertTrue(trade.tradeDesc.contains("pay@example.com"));

        // The same success activity, started with fromWithDraw true, shows the withdrawal title
        // and label instead of the top-up ones.
        RechargeSuccessActivity result = start(RechargeSuccessActivity.class, opened);
        assertEquals("提现申请成功", ((TextView) result.findViewById(R.id.rs_title)).getText().toString());
        assertEquals("提现金额", ((TextView) result.findViewById(R.id.rs_content)).getText().toString());
        assertEquals("5.00元", ((TextView) result.findViewById(R.id.rs_amount)).getText().toString());
    }

    @Test
    public void theFormChecksAmountFeeAndAccountBeforeAsking() {
        openWithdrawal(3);
        // 0.5 is refused as below the minimum; 3 is refused because 3 plus the 0.5 fee exceeds the
        // balance of 3.
        fill("0.5", "pay@example.com", "张三");
        assertEquals("您输入的金额未达到提现要求", submitAndReadToast());
        fill("3", "pay@example.com", "张三");
        assertEquals("红包余额不足以支付手续费", submitAndReadToast());

        // Withdraw-all fills in the balance minus the fee: 3 − 0.5 = "2.50".
        form.findViewById(R.id.withdraw_all_button).performClick();
        assertEquals("2.50", ((EditText) form.findViewById(R.id.input_recharge_money)).getText().toString());
        ((EditText) form.findViewById(R.id.withdraw_alipay_account)).setText("");
        assertEquals("请填写您的支付宝账号", submitAndReadToast());
        ((EditText) form.findViewById(R.id.withdraw_alipay_account)).setText("pay@example.com");
        ((EditText) form.findViewById(R.id.withdraw_alipay_name)).setText("");
        assertEquals("请填写您的支付宝实名", submitAndReadToast());

        // None of the rejected submissions reached the server, so nothing started, no trade exists
        // and the balance is still 3.
        assertNull(nextStartedActivity());
        assertTrue(server.store.trades().isEmpty());
        assertEquals(3.0, server.store.wallet(user.id).rewardBalance, 0);
    }

    @Test
    public void anEmptyAmountCannotBeSubmitted() {
        openWithdrawal(3);
        // The button stays disabled while the amount is empty and also at 0, while the hint shows
        // the 3 available.
        assertFalse(form.findViewById(R.id.withdraw_button).isEnabled());
        fill("0", "pay@example.com", "张三");
        assertFalse(form.findViewById(R.id.withdraw_button).isEnabled());
        assertEquals("可提现金额3元", ((TextView) form.findViewById(R.id.withdraw_hint)).getText().toString());
    }

    @Test
    public void theServersRefusalIsShownAndTheFormStays() {
        openWithdrawal(10);
        // The red packets were spent elsewhere since the page opened.
        server.store.wallet(user.id).rewardBalance = 1;
        fill("5", "pay@example.com", "张三");
        form.findViewById(R.id.withdraw_button).performClick();

        waitUntil("the refusal", () -> "红包余额不足以支付提现金额和手续费".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStartedActivity());
        assertFalse(redPacket.isFinishing());
        // A refusal leaves the screen open and the store's balance at 1.
        assertEquals(1.0, server.store.wallet(user.id).rewardBalance, 0);
    }

    @Test
    public void backFromTheWithdrawalPageReturnsToTheRules() {
        openWithdrawal(3);
        // The first back press only returns the pager to the rules page and its "红包" title; only
        // the second finishes the activity.
        redPacket.findViewById(R.id.left_button).performClick();
        assertEquals(0, ((ViewPager) redPacket.findViewById(R.id.red_packet_vp)).getCurrentItem());
        assertEquals("红包", ((TextView) redPacket.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(redPacket.isFinishing());
        redPacket.findViewById(R.id.left_button).performClick();
        assertTrue(redPacket.isFinishing());
    }
}
