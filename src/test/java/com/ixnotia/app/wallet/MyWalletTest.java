/*
 * Tests the wallet screen opened from the personal centre against the test server's store.
 * Balances written into the store show with two decimals, and each entry opens its own screen.
 * Starting the top-up success page brings a newer balance onto the open wallet, and an expired
 * login brings up ReloginDialog.
 */
package com.ixnotia.app.wallet;

import android.content.Intent;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.wallet.activity.BalanceActivity;
import com.ixnotia.app.wallet.activity.MyWalletActivity;
import com.ixnotia.app.wallet.activity.RechargeSuccessActivity;
import com.ixnotia.app.wallet.activity.RedPacketActivity;
import com.ixnotia.app.wallet.activity.TradeDetailsActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnotia.app.profile.PersonalCenterTest.openFromCentre;
import static org.junit.Assert.assertEquals;

public class MyWalletTest extends AppTestCase {

    @Test
    public void showsBothBalancesAndOpensTheirScreens() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        // The store is written before the wallet opens, so its first load already sees 12.5 and
        // 3.2; the screen pads them to "12.50元" and "3.20元".
        server.store.wallet(user.id).balance = 12.5;
        server.store.wallet(user.id).rewardBalance = 3.2;

        MyWalletActivity wallet = openFromCentre(R.id.personal_wallet_layout, MyWalletActivity.class);
        TextView balance = wallet.findViewById(R.id.my_wallet_balance);
        // The balance text is empty until the load answers, so asserting before this wait would
        // read "".
        waitUntil("the balance", () -> balance.getText().length() > 0);
        assertEquals("12.50元", balance.getText().toString());
        assertEquals("3.20元", ((TextView) wallet.findViewById(R.id.my_wallet_red_packet)).getText().toString());

        // All three clicks go to the same wallet activity; each waitForScreen must see its screen
        // started before the next click.
        wallet.findViewById(R.id.show_my_wallet).performClick();
        waitForScreen(BalanceActivity.class);
        wallet.findViewById(R.id.show_red_packet).performClick();
        waitForScreen(RedPacketActivity.class);
        wallet.findViewById(R.id.right_text_button).performClick();
        waitForScreen(TradeDetailsActivity.class);
    }

    @Test
    public void aFinishedTopUpOrWithdrawalRefreshesTheWallet() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        MyWalletActivity wallet = openFromCentre(R.id.personal_wallet_layout, MyWalletActivity.class);
        TextView balance = wallet.findViewById(R.id.my_wallet_balance);
        // Waiting for the fresh account's "0.00元" before writing 50 to the store means the later
        // "50.00元" can only come from a second load, not from a first load that happened to run
        // late.
        waitUntil("the balance", () -> "0.00元".equals(balance.getText().toString()));

        server.store.wallet(user.id).balance = 50;
        // The amount extra is a string, as the success page reads it; starting this page is what
        // must refresh the wallet from 0.00 to 50.00.
        Intent result = new Intent(RuntimeEnvironment.getApplication(), RechargeSuccessActivity.class);
        result.putExtra("amount", "50.0");
        start(RechargeSuccessActivity.class, result);
        waitUntil("the new balance", () -> "50.00元".equals(balance.getText().toString()));
    }

    @Test
    public void anExpiredLoginAsksToSignInAgain() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        // This test relies on a second login in the store, after signedIn, to make the app's
        // session count as expired.
        server.store.login(user);
        start(MyWalletActivity.class);
        // Both checks are needed: the latest dialog could be an earlier one, or one already
        // dismissed.
        waitUntil("the sign-in prompt", () -> ShadowDialog.getLatestDialog() instanceof ReloginDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }
}
