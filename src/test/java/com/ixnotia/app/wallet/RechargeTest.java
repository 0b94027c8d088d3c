/*
 * Drives the top-up screen, BalanceActivity, through its Alipay and WeChat routes, using the
 * static hooks on PayTask and WXAPIFactory to decide what each payment answers. An unpaid Alipay
 * answer or a request handed to WeChat must leave the store's balance and trade list as they were.
 * A completed payment of the chosen amount opens the success page and then trade details. The
 * latest trade's time shows as the update time. openWithBalance sets the user and balance fields,
 * which amountItem and text then read.
 */
package com.ixnotia.app.wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.wallet.activity.BalanceActivity;
import com.ixnotia.app.wallet.activity.RechargeSuccessActivity;
import com.ixnotia.app.wallet.activity.TradeDetailsActivity;
import com.ixnotia.server.Store;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RechargeTest extends AppTestCase {

    private Store.User user;
    private BalanceActivity balance;

    /**
     * The payment hooks are static and survive between tests. A result one test set but never used
     * would otherwise answer the next test's payment.
     */
    @After
    public void clearPayments() {
        PayTask.setNextResult(null);
        WXAPIFactory.setNextPayHandler(null);
    }

    /**
     * Waits until the balance reads the amount to two places, e.g. 8 gives "8.00", and the latest
     * dialog is no longer showing, so later clicks land on a loaded screen.
     */
    private void openWithBalance(double amount) {
        user = signedIn(registered("13800138000", "secret1"));
        server.store.wallet(user.id).balance = amount;
        balance = start(BalanceActivity.class);
        TextView shown = balance.findViewById(R.id.my_wallet_balance);
        waitUntil("the balance", () -> String.format("%.2f", amount).equals(shown.getText().toString())
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * RecyclerView creates row holders only after layout, so this waits for the holder at that
     * position before returning its view.
     */
    private View amountItem(int position) {
        RecyclerView list = balance.findViewById(R.id.my_wallet_charge_list);
        waitUntil("amount " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) balance.findViewById(id)).getText().toString();
    }

    @Test
    public void anAlipayTopUpAnswersUnpaidAndLeavesTheBalance() {
        openWithBalance(8);
        assertEquals("8.00", text(R.id.my_wallet_balance));
        // With no trades in the store there is no update time to show, so the field stays GONE.
        assertEquals(View.GONE, balance.findViewById(R.id.my_wallet_update_time).getVisibility());
        // Four amounts, 50 chosen already.
        assertEquals("10元", ((TextView) amountItem(3).findViewById(R.id.charge_value_text)).getText().toString());
        // Position 1 is the preselected 50, so the charge button is enabled without any tap.
        assertEquals(View.VISIBLE, amountItem(1).findViewById(R.id.change_value_selected_tag).getVisibility());
        assertTrue(balance.findViewById(R.id.my_wallet_charge_button).isEnabled());

        // With no result set, payV2 answers resultStatus "6001", and the screen must show "支付失败",
        // start nothing and record no trade.
        balance.findViewById(R.id.my_wallet_charge_button).performClick();
        waitUntil("the payment's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStartedActivity());
        assertEquals(8.0, server.store.wallet(user.id).balance, 0);
        assertTrue(server.store.trades().isEmpty());
    }

    @Test
    public void aWeChatTopUpHandsTheServersOrderToWeChatAndLeavesTheBalance() {
        openWithBalance(8);
        PayReq[] sent = new PayReq[1];
        // A lambda can only capture effectively final locals, so the request it receives is stored
        // in a one-element array.
        WXAPIFactory.setNextPayHandler(req -> {
            sent[0] = req;
            return false;
        });
        // WeChat must be selected before charging; otherwise the default route is used.
        balance.findViewById(R.id.my_wallet_charge_by_wechat).performClick();
        balance.findViewById(R.id.my_wallet_charge_button).performClick();

        waitUntil("the WeChat request", () -> sent[0] != null);
        // These fields must come from the server's order as it is passed on to WeChat: the fixed
        // partnerId, a prepayId starting "wx" and the "Sign=WXPay" package.
        assertEquals("1230000109", sent[0].partnerId);
        assertTrue(sent[0].prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", sent[0].packageValue);
        assertEquals(8.0, server.store.wallet(user.id).balance, 0);
        assertNull(nextStartedActivity());
    }

    @Test
    public void aCompletedPaymentOfTheChosenAmountOpensTheResultPage() {
        openWithBalance(0);
        // "9000" answers only the next payV2 call; clearPayments clears it if it is never used.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        // Tapping position 0 moves the selection tag from row 1 to row 0; the "100.0" extra below
        // shows that the new choice is what gets charged.
        amountItem(0).performClick();
        assertEquals(View.VISIBLE, amountItem(0).findViewById(R.id.change_value_selected_tag).getVisibility());
        assertEquals(View.GONE, amountItem(1).findViewById(R.id.change_value_selected_tag).getVisibility());
        balance.findViewById(R.id.my_wallet_charge_button).performClick();

        // Robolectric records a started activity but does not run it, so the recorded intent is
        // started by hand to check the page it opens.
        Intent opened = waitForScreen(RechargeSuccessActivity.class);
        assertEquals("100.0", opened.getStringExtra("amount"));
        RechargeSuccessActivity result = start(RechargeSuccessActivity.class, opened);
        assertEquals("充值成功", ((TextView) result.findViewById(R.id.rs_title)).getText().toString());
        assertEquals("100.0元", ((TextView) result.findViewById(R.id.rs_amount)).getText().toString());
        // Finishing must both open trade details and close the success page.
        result.findViewById(R.id.rs_finish).performClick();
        waitForScreen(TradeDetailsActivity.class);
        assertTrue(result.isFinishing());
    }

    @Test
    public void theLastMoneyMovementShowsAsTheUpdateTime() {
        user = signedIn(registered("13800138000", "secret1"));
        // The fixed createTime is formatted with SimpleDateFormat in the default time zone, so the
        // expected text matches however the machine's zone is set.
        server.store.addTrade(user.id, true, "充值", 20, "支付宝充值").createTime = 1700000000000L;
        server.store.wallet(user.id).balance = 20;
        balance = start(BalanceActivity.class);
        waitUntil("the update time", () -> text(R.id.my_wallet_update_time).startsWith("更新时间："));
        assertEquals("20.00", text(R.id.my_wallet_balance));
        assertEquals("更新时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1700000000000L)),
                text(R.id.my_wallet_update_time));
        assertEquals("状态：正常", text(R.id.my_wallet_balance_state));
    }
}
