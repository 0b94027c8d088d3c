/*
 * Drives the profile editor screen through its intent extras and checks its single text field. For
 * the nickname type, the field is pre-filled and input is capped at eight characters. For the
 * weight and height types, the save button is enabled only for a non-zero number. A value the
 * server refuses leaves the screen open with the server's message. Each test signs in a newly
 * registered user before starting the editor.
 */
package com.ixnotia.app.profile;

import android.content.Intent;
import android.widget.EditText;

import com.ixnotia.app.R;
import com.ixnotia.app.im.ImTestBase;
import com.ixnotia.app.profile.activity.SetUserInfoActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SetUserInfoTest extends ImTestBase {

    /**
     * The tests use type 1 for the nickname, 2 for weight and 3 for height; nickname is null for
     * the types that start empty.
     */
    private SetUserInfoActivity editor(int type, String nickname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetUserInfoActivity.class);
        intent.putExtra("setUserInfoType", type);
        intent.putExtra("updateNickname", nickname);
        return start(SetUserInfoActivity.class, intent);
    }

    private static EditText field(SetUserInfoActivity editor) {
        return editor.findViewById(R.id.set_user_info);
    }

    @Test
    public void theNicknameStartsWithTheCurrentOneAndTakesAtMostEightCharacters() {
        signedIn(registered("13800000001", "secret1"));
        SetUserInfoActivity editor = editor(1, "用户8001");
        assertEquals("用户8001", field(editor).getText().toString());
        // Ten characters go in and only the first eight stay, so the field cuts long input rather
        // than refusing it.
        field(editor).setText("一二三四五六七八九十");
        assertEquals("一二三四五六七八", field(editor).getText().toString());
    }

    @Test
    public void aNicknameLongerThanTheFieldOpensCutToEightCharacters() {
        signedIn(registered("13800000001", "secret1"));
        SetUserInfoActivity editor = editor(1, "一二三四五六七八九");
        assertEquals("一二三四五六七八", field(editor).getText().toString());
    }

    @Test
    public void saveNeedsAValueAndAZeroOrADotIsNoValue() {
        signedIn(registered("13800000001", "secret1"));
        SetUserInfoActivity weight = editor(2, null);
        assertFalse(weight.findViewById(R.id.right_text_button).isEnabled());
        // Neither a lone dot nor zero counts as a value; only a real number such as 65.5 turns the
        // button on.
        field(weight).setText(".");
        assertFalse(weight.findViewById(R.id.right_text_button).isEnabled());
        field(weight).setText("0");
        assertFalse(weight.findViewById(R.id.right_text_button).isEnabled());
        field(weight).setText("65.5");
        assertTrue(weight.findViewById(R.id.right_text_button).isEnabled());

        SetUserInfoActivity height = editor(3, null);
        field(height).setText("0");
        assertFalse(height.findViewById(R.id.right_text_button).isEnabled());
    }

    @Test
    public void aValueTheServerRefusesShowsItsMessageAndStays() {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        SetUserInfoActivity height = editor(3, null);
        // 300 passes the field's own check, so the click reaches the server, and the store's
        // height stays at 0 after the refusal.
        field(height).setText("300");
        height.findViewById(R.id.right_text_button).performClick();

        waitUntil("the server's message", () -> "身高不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(height.isFinishing());
        assertEquals(0, me.height);
    }
}
