/*
 * Covers the customer-service screen's two fragments. The fault report needs a device id and at
 * least one reason, can take a scanned id and a camera photo, and is posted to the server's riding
 * endpoints. The feedback form is checked separately. Before each test a user is signed in, the
 * screen is started, and the test waits for the seven reason rows. tapReason finds rows by their
 * displayed name.
 */
package com.ixnotia.app.riding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.imagepicker.core.ImagePicker;
import com.ixnotia.app.riding.activity.CustomerServiceActivity;
import com.ixnotia.app.riding.activity.ScanCodeActivity;
import com.ixnotia.app.riding.fragment.FeedbackFragment;
import com.ixnotia.app.riding.fragment.ReportFaultFragment;
import com.ixnotia.server.RidingEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerServiceTest extends AppTestCase {

    private CustomerServiceActivity service;
    private View report;

    @Before
    public void openCustomerService() {
        signedIn(registered("13800138000", "secret1"));
        service = start(CustomerServiceActivity.class);
        report = fragment(ReportFaultFragment.class).getView();
        // Taps depend on the rows being present, so setup waits until all seven reasons are laid
        // out.
        waitUntil("the fault reasons", () -> reasons().getChildCount() == 7);
    }

    /**
     * Returns the first attached fragment of the type, and fails the test if none is attached.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : service.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private RecyclerView reasons() {
        return report.findViewById(R.id.report_fault_reason_list);
    }

    /** Taps the reason with this name. */
    private void tapReason(String name) {
        for (int i = 0; i < reasons().getChildCount(); i++) {
            View row = reasons().getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.dfr_name)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // An unknown name fails the test rather than quietly tapping nothing.
        throw new AssertionError("no reason " + name);
    }

    private EditText deviceId() {
        return report.findViewById(R.id.report_enter_device_id);
    }

    private List<RidingEndpoints.FaultReport> reports() {
        return server.endpoints(RidingEndpoints.class).reports();
    }

    @Test
    public void aFaultReportReachesTheServerAndClosesTheScreen() {
        deviceId().setText("100002");
        tapReason("车座损坏");
        tapReason("屏幕不亮");
        ((EditText) report.findViewById(R.id.report_remark)).setText("车座松了，屏幕也黑着");
        // The remark has ten characters and the counter shows 90 left, so the limit is 100.
        assertEquals("还可输入90字", ((TextView) report.findViewById(R.id.report_text_count)).getText().toString());
        report.findViewById(R.id.report_commit).performClick();

        waitUntil("the report", () -> reports().size() == 1);
        RidingEndpoints.FaultReport sent = reports().get(0);
        assertEquals(100002, sent.deviceId);
        // The two reasons are sent as type ids 1 and 3.
        assertEquals(Arrays.asList(1, 3), sent.faultTypes);
        assertEquals("车座松了，屏幕也黑着", sent.remark);

        // On success a dialog appears, and only its confirm button closes the screen.
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rfh_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rfh_confirm).performClick();
        waitUntil("the screen to close", service::isFinishing);
    }

    @Test
    public void commitWaitsForADeviceIdAndAReason() {
        View commit = report.findViewById(R.id.report_commit);
        assertFalse(commit.isEnabled());
        // Letters are dropped and only nine digits kept: "12ab3456789012" leaves 123456789012, cut
        // to "123456789".
        deviceId().setText("12ab3456789012");
        assertEquals("123456789", deviceId().getText().toString());
        assertFalse(commit.isEnabled());
        tapReason("其他");
        assertTrue(commit.isEnabled());
        // Tapping a reason again unselects it, and with no reason left the button turns off.
        tapReason("其他");
        assertFalse(commit.isEnabled());
    }

    @Test
    public void anUnknownBikeShowsTheServersMessage() {
        // 999 is unknown to the server; the server's message is shown, nothing is stored and the
        // screen stays.
        deviceId().setText("999");
        tapReason("其他");
        report.findViewById(R.id.report_commit).performClick();
        waitUntil("the error toast", () -> "设备编号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reports().isEmpty());
        assertFalse(service.isFinishing());
    }

    @Test
    public void theScannerFillsInTheDeviceId() {
        report.findViewById(R.id.report_fault_go_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(service).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The fromCustomer flag is set on the scan started from the report.
        assertTrue(scan.intent.getBooleanExtra("fromCustomer", false));

        // The scanner's int bikeDeviceId result is written into the field as text.
        shadowOf(service).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("bikeDeviceId", 100004));
        assertEquals("100004", deviceId().getText().toString());
    }

    @Test
    public void aPhotoTakenGoesWithTheReport() throws IOException {
        // Registers an activity for the image-capture action so the camera intent resolves.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        RecyclerView grid = report.findViewById(R.id.report_fault_grid);
        // With no photo yet, the grid's only cell opens the camera; after a photo there are two
        // cells.
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(service).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The picker's capture file is written as a small JPEG before the result arrives, so there
        // is an image to add.
        File photo = ImagePicker.getInstance().getTakeImageFile();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result has no data; the picture is taken from the file the picker chose.
        shadowOf(service).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitUntil("the photo in the grid", () -> grid.getChildCount() == 2);

        deviceId().setText("100001");
        tapReason("踏板损坏");
        report.findViewById(R.id.report_commit).performClick();
        waitUntil("the report", () -> reports().size() == 1);
        // The single photo goes out with the report.
        assertEquals(1, reports().get(0).images.size());
    }

    @Test
    public void feedbackNeedsTwoCharactersAndIsSent() {
        View feedback = fragment(FeedbackFragment.class).getView();
        EditText content = feedback.findViewById(R.id.feedback_inout_content);
        View submit = feedback.findViewById(R.id.feedback_submit);
        // One character keeps submit off, and the longer text turns it on.
        content.setText("好");
        assertFalse(submit.isEnabled());
        content.setText("扫码后连不上车");
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitUntil("the thanks", () -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the screen is finishing.
        assertTrue(service.isFinishing());
    }
}
