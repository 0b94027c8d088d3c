/*
 * Checks that each editable field of ProfileActivity is saved to the test server's Store and shown
 * back on the screen. For most fields it also checks that MyApplication.authModel and UserSession
 * hold the same value. Text fields go through edit, which drives SetUserInfoActivity and hands its
 * result back to the profile; gender, birthday and city are picked in dialogs. Each test signs a
 * user in, opens the profile once its loading dialog has closed, and polls wherever the save is
 * asynchronous.
 */
package com.ixnotia.app.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.im.ImTestBase;
import com.ixnotia.app.profile.activity.ProfileActivity;
import com.ixnotia.app.profile.activity.SetUserInfoActivity;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends ImTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private ProfileActivity profile() {
        ProfileActivity screen = start(ProfileActivity.class);
        // Waits for the loading dialog to close. The screen must have shown one, or
        // getLatestDialog returns null and this throws.
        waitUntil("the cover list", () -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /** Opens the row's SetUserInfoActivity, types the value, saves, and hands the result back. */
    private void edit(ProfileActivity profile, int row, String value) {
        profile.findViewById(row).performClick();
        // The row starts the editor for a result. Its intent is captured here so the editor can be
        // built from it and the result routed back.
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(SetUserInfoActivity.class.getName(), request.intent.getComponent().getClassName());
        SetUserInfoActivity editor = start(SetUserInfoActivity.class, request.intent);
        ((EditText) editor.findViewById(R.id.set_user_info)).setText(value);
        editor.findViewById(R.id.right_text_button).performClick();
        waitUntil("the save", editor::isFinishing);
        // Robolectric does not deliver the editor's result on its own, so its code and intent are
        // passed to the profile's onActivityResult here.
        shadowOf(profile).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void theNicknameIsEditedOnItsOwnScreenAndShownOnTheProfile() {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        ProfileActivity profile = profile();
        // Leading and trailing spaces are dropped, so the screen, the server, the app model and
        // UserSession all hold 骑手小王.
        edit(profile, R.id.profile_set_nickname, " 骑手小王 ");

        assertEquals("骑手小王", text(profile, R.id.profile_nickname));
        assertEquals("骑手小王", me.nickName);
        assertEquals("骑手小王", MyApplication.authModel.getUserInfo().getNickName());
        assertEquals("骑手小王", UserSession.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void heightAndWeightAreSavedAndGiveTheBmi() {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        ProfileActivity profile = profile();
        edit(profile, R.id.profile_set_height, "175");
        edit(profile, R.id.profile_set_weight, "70.5");

        assertEquals(175, me.height);
        assertEquals(70.5, me.weight, 0.001);
        assertEquals("175cm", text(profile, R.id.profile_height));
        assertEquals("70.5kg", text(profile, R.id.profile_weight));
        // BMI is 70.5 / (1.75 × 1.75) = 70.5 / 3.0625 ≈ 23.02, shown to one decimal as 23.0 with
        // the label 正常.
        assertEquals("23.0正常", text(profile, R.id.profile_bmi));
        assertEquals(23.0, MyApplication.authModel.getUserInfo().getBmiData(), 0.001);
        assertEquals(175, UserSession.getInstance().getUserInfo().getHeight());
    }

    @Test
    public void genderIsPickedAndSaved() {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        ProfileActivity profile = profile();
        profile.findViewById(R.id.profile_set_gender).performClick();
        // Picking gender_woman saves gender 2, shown as 女.
        ShadowDialog.getLatestDialog().findViewById(R.id.gender_woman).performClick();

        waitUntil("the saved gender", () -> MyApplication.authModel.getUserInfo().getGender() == 2);
        assertEquals(2, me.gender);
        assertEquals("女", text(profile, R.id.profile_gender));
    }

    @Test
    public void aPickedBirthdayIsSavedAndGivesTheConstellation() {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        ProfileActivity profile = profile();
        profile.findViewById(R.id.profile_set_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so 4 is May. 7 May 1990 shows as 1990-05-07 and
        // falls under 金牛座 (Taurus).
        picker.updateDate(1990, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil("the birthday shown", () -> "1990-05-07".equals(text(profile, R.id.profile_birthday)));
        assertEquals("金牛座", text(profile, R.id.profile_constellation));
        assertEquals("金牛座", me.constellation);
        // A save_success toast confirms that the birthday was saved.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.save_success),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedCityIsSavedAndKeptWhenTheGenderChanges() {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        ProfileActivity profile = profile();
        profile.findViewById(R.id.profile_set_city).performClick();
        // A one-element array lets the lambda keep the dialog it found, since a lambda cannot
        // assign a local variable.
        Dialog[] dialog = new Dialog[1];
        waitUntil("the city list", () -> {
            dialog[0] = ShadowDialog.getLatestDialog();
            // The city list fills after the dialog opens, so the wait needs the list to be
            // present, showing and non-empty before item 0 is clicked.
            return dialog[0].findViewById(R.id.city_list) != null && dialog[0].isShowing()
                    && ((ListView) dialog[0].findViewById(R.id.city_list)).getCount() > 0;
        });
        ListView cities = dialog[0].findViewById(R.id.city_list);
        cities.performItemClick(null, 0, 0);

        waitUntil("the saved city", () -> me.cityCode != null);
        String city = me.cityCode;
        // The shown text must end with the server's cityName; it may have more text before it.
        waitUntil("the city shown", () -> text(profile, R.id.profile_city).endsWith(me.cityName));

        // Saving another field afterwards must not clear the city; its code stays the same on the
        // server and in the app model.
        profile.findViewById(R.id.profile_set_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gender_man).performClick();
        waitUntil("the saved gender", () -> me.gender == 1);
        assertEquals(city, me.cityCode);
        assertEquals(city, MyApplication.authModel.getUserInfo().getCityCode());
    }

    @Test
    public void previewShowsMyOwnRidingCardAndCloses() {
        Store.User me = signedIn(registered("13800000001", "secret1"));
        ProfileActivity profile = profile();
        // The title bar's right button opens the user's own riding card and finishes the profile.
        profile.findViewById(R.id.right_text_button).performClick();
        assertEquals(me.id, waitForScreen(UserRidingInfoActivity.class).getIntExtra("toUid", 0));
        assertTrue(profile.isFinishing());
    }
}
