/*
 * Builds each shared view or dialog the way a screen would, then drives it with clicks, touches or
 * measuring. The confirm dialogs record their button taps in answers. The relogin tests sign a
 * user in, make the server forget that login and open LevelInfoActivity, which then brings up
 * ReloginDialog; they check which screens finish and what is started next. The clear-button test
 * touches ClearEditText at chosen x positions, and the card test compares CustomTextView heights
 * after text changes.
 */
package com.ixnotia.app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.activity.LoginActivity;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.view.ClearEditText;
import com.ixnotia.app.common.view.CustomTextView;
import com.ixnotia.app.common.view.MessageDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.level.activity.LevelInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The shared dialogs and views of common/view: the confirm dialog (MessageDialog), the "sign in
 * again" dialog (ReloginDialog), the input field with a clear button (ClearEditText) and the
 * wrapping text of the cards (CustomTextView).
 */
public class CommonViewsTest extends AppTestCase {

    /**
     * Shared by both dialogs in a test, so its order is the order of the taps.
     */
    private final List<String> answers = new ArrayList<>();

    private MessageDialog confirmDialog(String title, String content) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The null passed last leaves the cancel button with its default label, just as the null
        // title shows the default title.
        MessageDialog dialog = MessageDialog.createMessageDialog(screen, title, content, "退出", null);
        dialog.setCallback(new MessageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        });
        dialog.show();
        return dialog;
    }

    private static String text(MessageDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogShowsItsTextsAndReportsTheButtonTapped() {
        MessageDialog dialog = confirmDialog(null, "确定要退出登录吗？");
        assertEquals("提示", text(dialog, R.id.title));
        assertEquals("确定要退出登录吗？", text(dialog, R.id.content));
        assertEquals("退出", text(dialog, R.id.confirm));
        assertEquals("取消", text(dialog, R.id.cancel));

        // Confirm calls onConfirm and also closes the dialog.
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());

        MessageDialog second = confirmDialog("清空记录", "确定清空吗？");
        assertEquals("清空记录", text(second, R.id.title));
        second.findViewById(R.id.cancel).performClick();
        assertFalse(second.isShowing());
        assertEquals("[confirm, cancel]", answers.toString());
    }

    /** A signed-in user whose login the server no longer knows opens a screen: it asks to sign in again. */
    private ReloginDialog expiredLogin() {
        signedIn(registered("13800138000", "secret1"));
        // Only the server forgets the login; the session still holds the token until the app
        // reacts to the screen's request.
        server.store.logout(UserSession.getInstance().getToken());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelInfoActivity.class);
        intent.putExtra("levelSportsType", 2);
        start(LevelInfoActivity.class, intent);
        waitUntil("the sign-in dialog", () -> ShadowDialog.getLatestDialog() instanceof ReloginDialog);
        return (ReloginDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void signInAgainClosesTheScreensAndOpensLogin() {
        ReloginDialog dialog = expiredLogin();
        Activity level = ActivityStack.getInstance().getCurrentActivity();
        // By the time the dialog shows, the stored token has been cleared.
        assertEquals("", UserSession.getInstance().getToken());

        dialog.findViewById(R.id.tologin).performClick();

        assertFalse(dialog.isShowing());
        // The current screen is finishing, and the next activity started is the login screen.
        assertTrue(level.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitClosesEveryScreenAndTheBackKeyDoesNotCloseTheDialog() {
        ReloginDialog dialog = expiredLogin();
        Activity level = ActivityStack.getInstance().getCurrentActivity();
        // The back key is ignored, so one of the two buttons has to be chosen.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.exit).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(level.isFinishing());
        // Exit finishes the screens without starting any other activity.
        assertNull(nextStartedActivity());
    }

    @Test
    public void clearButtonShowsWithTextAndEmptiesTheField() {
        LoginActivity login = start(LoginActivity.class);
        ClearEditText phone = login.findViewById(R.id.login_enter_phone);
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the clear icon sits;
        // an empty field has none.
        assertNull(phone.getCompoundDrawables()[2]);

        phone.setText("13800138000");
        assertTrue(phone.getCompoundDrawables()[2] != null);
        // Runs the layout so that the getWidth and getHeight used by tapAt return real sizes.
        ShadowLooper.idleMainLooper();
        // A touch near the left edge misses the icon and leaves the text.
        tapAt(phone, 10);
        assertEquals("13800138000", phone.getText().toString());
        // A touch 5 px inside the right padding lands on the icon, which empties the field and
        // hides the icon again.
        tapAt(phone, phone.getWidth() - phone.getPaddingRight() - 5);

        assertEquals("", phone.getText().toString());
        assertNull(phone.getCompoundDrawables()[2]);
    }

    @Test
    public void cardTextTakesTheHeightOfItsLinesAfterANewTextAndInAViewNarrowerThanOneCharacter() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        View card = LayoutInflater.from(screen).inflate(R.layout.zd_card_knowledge, null);
        screen.setContentView(card);
        CustomTextView text = card.findViewById(R.id.zd_card_knowledge_content);
        text.setText("骑行");
        // Lets layout run so that getHeight reflects the new text.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int oneLine = text.getHeight();

        StringBuilder knowledge = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            knowledge.append("骑行前检查刹车和轮胎。");
        }
        text.setText(knowledge.toString());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A long text wraps over many lines, so the view grows past the one-line height after
        // setText.
        assertTrue(text.getHeight() > oneLine);

        text.setText("\uD83D\uDEB2骑行");
        // The exact width is the padding alone, so no character fits; the measured height must
        // still come out above one line.
        text.measure(View.MeasureSpec.makeMeasureSpec(text.getPaddingLeft() + text.getPaddingRight(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(text.getMeasuredHeight() > oneLine);
    }

    private static void tapAt(ClearEditText field, float x) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, straight to onTouchEvent at half the view's height, so the
        // given x alone decides what is hit.
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, field.getHeight() / 2f, 0));
    }
}
