/*
 * Drives the score lottery on the sign screen. A user is given a score, the screen is opened and
 * awaited until the rules text has loaded, and cards in the lottery grid are tapped. The first tap
 * of a round asks in a MessageDialog to spend 20 points. Confirming draws a card shown in a
 * LotteryCardDialog, and the round's other cards then open without asking until the day's three
 * draws are used. Card dialogs are detected by comparing against the dialog that was latest before
 * the tap, because ShadowDialog only reports the most recent dialog.
 */
package com.ixnotia.app.sign;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.view.CustomTextView;
import com.ixnotia.app.common.view.MessageDialog;
import com.ixnotia.app.sign.activity.SignActivity;
import com.ixnotia.app.sign.dialog.LotteryCardDialog;
import com.ixnotia.server.ReplacementServer;
import com.ixnotia.server.SignEndpoints;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ScoreLotteryTest extends AppTestCase {

    /**
     * Set by openSignWithScore; sign is replaced each time openSign starts a new screen.
     */
    private Store.User user;
    private SignActivity sign;

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void openSignWithScore(int score) {
        user = signedIn(registered("13800138000", "secret1"));
        // A score of zero skips the grant, so the user starts with no ledger entry.
        if (score > 0) {
            server.endpoints(SignEndpoints.class).giveScore(user, score, "签到奖励");
        }
        openSign();
    }

    private void openSign() {
        sign = start(SignActivity.class);
        // The rules text is the signal that the rules have loaded, so card taps that follow act on
        // a ready screen.
        waitUntil("the lottery rules", () -> text(sign.getWindow().getDecorView(), R.id.lottery_draw_explain)
                .equals("每次抽奖消耗20积分，每天可抽3次"));
    }

    private View card(int position) {
        RecyclerView grid = sign.findViewById(R.id.lottery_draw_recycler);
        // The grid binds its view holders only after layout, so the position is polled until its
        // holder exists.
        waitUntil("card " + position, () -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private String screen(int id) {
        return text(sign.getWindow().getDecorView(), id);
    }

    /** Taps a card and waits for the card dialog it opens. */
    private Dialog drawCard(int position) {
        // Captured before the tap so that a card dialog left over from an earlier draw is not
        // taken for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        card(position).performClick();
        return waitForCardDialog(before);
    }

    private static Dialog waitForCardDialog(Dialog before) {
        // All three checks are needed: the dialog must be a card, newer than the one captured
        // before, and showing.
        waitUntil("a card", () -> ShadowDialog.getLatestDialog() instanceof LotteryCardDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the first card and confirms spending the score in the dialog it asks with. */
    private Dialog confirmFirstDraw() {
        card(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof MessageDialog);
        assertEquals("积分抽奖将花费20积分，可抽取3张幸运卡。是否进行抽奖？", text(confirm.getWindow().getDecorView(), R.id.content));
        // Confirming spends the score. The dialog is returned so callers can check it has closed.
        confirm.findViewById(R.id.confirm).performClick();
        return confirm;
    }

    @Test
    public void confirmingARoundSpendsTheScoreAndDrawsACard() {
        // 25 points covers one round. After the 20-point cost, 5 should remain, which is what the
        // score line and server check below.
        openSignWithScore(25);
        assertEquals("3", screen(R.id.lottery_times));

        Dialog before = ShadowDialog.getLatestDialog();
        confirmFirstDraw();
        Dialog card = waitForCardDialog(before);

        assertEquals("知识卡", text(card.getWindow().getDecorView(), R.id.zd_card_title_name));
        assertFalse(((CustomTextView) card.findViewById(R.id.zd_card_knowledge_content)).getText().isEmpty());
        assertEquals("5积分", screen(R.id.sign_score));
        // Draws left drop from 3 to 2 because the confirmed tap used the first draw of the round.
        assertEquals("2", screen(R.id.lottery_times));
        assertEquals(View.VISIBLE, card(0).findViewById(R.id.lottery_card_front).getVisibility());
        assertEquals("知识卡", text(card(0), R.id.lottery_card_type_text));
        assertEquals(5, server.endpoints(SignEndpoints.class).score(user.id));
    }

    @Test
    public void theRoundsOtherCardsDrawFreelyUntilNoneAreLeft() {
        // Exactly 20 points, so the round's cost leaves 0.
        openSignWithScore(20);
        Dialog before = ShadowDialog.getLatestDialog();
        confirmFirstDraw();
        waitForCardDialog(before);

        // A red packet card: its amount went into the red-packet balance.
        Dialog redPacket = drawCard(1);
        // The red-packet draw adds a trade, so the last trade in the store is the one just made.
        Store.Trade trade = server.store.trades().get(server.store.trades().size() - 1);
        assertEquals("积分抽奖红包", trade.tradeDesc);
        // The expected text is derived from the stored amount, so the check holds whatever amount
        // the server chose.
        assertEquals(NumberFormatter.formatUp(2, trade.tradeAmount),
                text(redPacket.getWindow().getDecorView(), R.id.zd_card_red_packet_amount));
        drawCard(2);
        // Three draws have now been used: the confirmed one, card 1 and card 2.
        assertEquals("0", screen(R.id.lottery_times));
        assertEquals(0, server.endpoints(SignEndpoints.class).score(user.id));

        // An opened card opens again without a draw; a closed one is refused.
        Dialog shownAgain = drawCard(1);
        assertEquals("红包卡", text(shownAgain.getWindow().getDecorView(), R.id.zd_card_title_name));
        // Card 3 was never drawn. With no draws left the tap gives a toast, and the card's front
        // stays invisible.
        card(3).performClick();
        assertEquals("您今日抽奖次数已用完,请明天再来哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, card(3).findViewById(R.id.lottery_card_front).getVisibility());
    }

    @Test
    public void aReopenedScreenGoesOnWithTheDrawsLeftInTodaysRound() {
        openSignWithScore(20);
        Dialog before = ShadowDialog.getLatestDialog();
        confirmFirstDraw();
        waitForCardDialog(before);

        // A new screen instance reads the round's state back from the server. It should show the 2
        // draws left rather than starting over.
        openSign();
        assertEquals("2", screen(R.id.lottery_times));
        // No confirmation is expected here, because the round was paid before reopening; card 4
        // opens a card dialog straight away.
        Dialog card = drawCard(4);
        assertSame(LotteryCardDialog.class, card.getClass());
        assertEquals("1", screen(R.id.lottery_times));
        // Still 0, so the draw on the reopened screen charged nothing more.
        assertEquals(0, server.endpoints(SignEndpoints.class).score(user.id));
    }

    @Test
    public void aCardTappedWhileTheRulesAreMissingAsksNothing() {
        user = signedIn(registered("13800138000", "secret1"));
        // Replaces the rules endpoint with one that always fails, so the screen never receives the
        // rules.
        server.on("sign/getLotteryRules", request -> {
            throw new ReplacementServer.ApiError(500, "服务器繁忙");
        });
        try {
            sign = start(SignActivity.class);
            Dialog before = ShadowDialog.getLatestDialog();
            card(0).performClick();
            // The latest dialog is unchanged, so the tap opened neither a confirmation nor a card.
            assertSame(before, ShadowDialog.getLatestDialog());
        } finally {
            // Re-registers the normal sign handlers even if an assertion failed, undoing the
            // override above.
            server.endpoints(SignEndpoints.class).register(server);
        }
    }

    @Test
    public void tooLowAScoreIsRefusedByTheServer() {
        // 10 points is below the 20-point cost, and the server refuses the draw after
        // confirmation.
        openSignWithScore(10);
        Dialog confirm = confirmFirstDraw();
        waitUntil("the refusal", () -> "您的积分不足，请继续坚持签到获得积分！".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal opens no card dialog, closes the confirmation, and leaves the draws and the
        // score as they were.
        assertNotSame(LotteryCardDialog.class, ShadowDialog.getLatestDialog().getClass());
        assertFalse(confirm.isShowing());
        assertEquals("3", screen(R.id.lottery_times));
        assertEquals(10, server.endpoints(SignEndpoints.class).score(user.id));
    }
}
