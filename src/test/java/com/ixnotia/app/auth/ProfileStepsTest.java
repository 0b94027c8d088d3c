/*
 * Drives the two profile screens that follow account creation, using a freshly registered,
 * signed-in user, and checks the results on the store's User object that signIn keeps.
 * PerfectInfoActivity sends the nickname, the gender and the fields derived from the birthday, or
 * it can be skipped. PhysicalConditionActivity previews a BMI from height and weight, then sends
 * all three before Home opens.
 */
package com.ixnotia.app.auth;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.activity.PerfectInfoActivity;
import com.ixnotia.app.auth.activity.PhysicalConditionActivity;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The register steps after the account: personal info, then physical condition, then Home. */
public class ProfileStepsTest extends AppTestCase {

    /**
     * The store's own record, so the assertions read what the server kept after each request.
     */
    private Store.User user;

    @Before
    public void signIn() {
        user = signedIn(registered("13900139000", "secret1"));
    }

    private static void toastShows(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void pickWoman(PerfectInfoActivity screen) {
        // Opens the gender dialog and taps its woman option; the tests expect gender 2 afterwards.
        screen.findViewById(R.id.pi_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gender_woman).performClick();
    }

    @Test
    public void personalInfoIsSavedAndThePhysicalConditionStepOpens() {
        PerfectInfoActivity screen = start(PerfectInfoActivity.class);
        ((EditText) screen.findViewById(R.id.pi_nickname)).setText("小红");
        pickWoman(screen);
        screen.findViewById(R.id.pi_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2 is March. A birthday of 7 March 1992 falls under
        // Pisces, shown as 双鱼座.
        picker.updateDate(1992, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the date listener updates the constellation view before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("双鱼座", ((TextView) screen.findViewById(R.id.pi_constellation)).getText().toString());
        screen.findViewById(R.id.pi_next_button).performClick();

        waitForScreen(PhysicalConditionActivity.class);
        assertEquals("小红", user.nickName);
        assertEquals(2, user.gender);
        assertEquals("双鱼座", user.constellation);
        // The age group shown in rankings and profiles follows from the birthday.
        assertEquals("90后", user.generation);
    }

    @Test
    public void personalInfoWithoutNicknameIsNotSent() {
        PerfectInfoActivity screen = start(PerfectInfoActivity.class);
        pickWoman(screen);
        screen.findViewById(R.id.pi_next_button).performClick();

        toastShows("请输入昵称");
        // The gender chosen in the dialog was not stored: it stays at 0.
        assertEquals(0, user.gender);
    }

    @Test
    public void personalInfoCanBeSkipped() {
        PerfectInfoActivity screen = start(PerfectInfoActivity.class);
        ((EditText) screen.findViewById(R.id.pi_nickname)).setText("小红");
        // The right text button skips the step, so the typed nickname is never sent.
        screen.findViewById(R.id.right_text_button).performClick();

        waitForScreen(PhysicalConditionActivity.class);
        // The default name is kept; it ends with the last four digits of the registered number.
        assertEquals("用户9000", user.nickName);
    }

    @Test
    public void heightAndWeightAreSavedWithTheBmiAndHomeOpens() {
        PhysicalConditionActivity screen = start(PhysicalConditionActivity.class);
        ((EditText) screen.findViewById(R.id.pc_height)).setText("175");
        ((EditText) screen.findViewById(R.id.pc_weight)).setText("70");
        // 70 / 1.75² = 22.86, shown to one decimal as 22.9 with the 正常 label.
        assertEquals("22.9正常", ((TextView) screen.findViewById(R.id.pc_BMI)).getText().toString());
        screen.findViewById(R.id.pc_finish_button).performClick();

        waitForScreen(HomeActivity.class);
        assertEquals(175, user.height);
        assertEquals(70.0, user.weight, 0);
        // The stored BMI is the same one-decimal value the preview showed.
        assertEquals(22.9, user.bmiData, 0);
    }

    @Test
    public void theBmiKeptIsTheOneOfTheFiguresSent() {
        PhysicalConditionActivity screen = start(PhysicalConditionActivity.class);
        ((EditText) screen.findViewById(R.id.pc_height)).setText("175");
        ((EditText) screen.findViewById(R.id.pc_weight)).setText("70");
        // A one-digit weight shows no preview.
        ((EditText) screen.findViewById(R.id.pc_weight)).setText("9");
        // The figures sent are 175 and 9, so the kept BMI is 9 / 1.75² = 2.94, rounded to 2.9, not
        // the 22.9 shown before the weight changed.
        screen.findViewById(R.id.pc_finish_button).performClick();

        waitForScreen(HomeActivity.class);
        assertEquals(2.9, user.bmiData, 0);
        // The in-memory user info must carry the same BMI as the server's record.
        assertEquals(user.bmiData, MyApplication.authModel.getUserInfo().getBmiData(), 0);
    }

    @Test
    public void heightTheServerRefusesIsShownAndNothingIsKept() {
        PhysicalConditionActivity screen = start(PhysicalConditionActivity.class);
        ((EditText) screen.findViewById(R.id.pc_height)).setText("350");
        ((EditText) screen.findViewById(R.id.pc_weight)).setText("70");
        // The server refuses a height of 350 with the 身高不正确 toast.
        screen.findViewById(R.id.pc_finish_button).performClick();

        toastShows("身高不正确");
        // Neither height nor weight was stored, since both stay 0.
        assertEquals(0, user.height);
        assertEquals(0, user.weight, 0);
    }
}
