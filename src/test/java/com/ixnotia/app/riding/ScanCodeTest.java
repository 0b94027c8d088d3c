/*
 * Feeds decoded QR codes straight to the scan screen's result handler and checks which way each
 * code goes. With the fromCustomer flag the scan returns the bike's numeric id to its caller;
 * opened with a scheme, it checks the code, Bluetooth and location in turn and then tries to reach
 * the bike. qr wraps a text in a zxing QR_CODE Result without raw bytes or points, and scheme
 * builds a small 15-minute scheme for the ride scans.
 */
package com.ixnotia.app.riding;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.view.MessageDialog;
import com.ixnotia.app.home.model.SchemeInfoModel;
import com.ixnotia.app.riding.activity.ScanCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

public class ScanCodeTest extends AppTestCase {

    @Before
    public void signIn() {
        signedIn(registered("13800138000", "secret1"));
    }

    private static Result qr(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    private static SchemeInfoModel scheme() {
        return new com.google.gson.Gson().fromJson(
                "{\"id\":1,\"schemeType\":1,\"ridingIntervel\":15,\"ridingPrice\":2.0}", SchemeInfoModel.class);
    }

    private ScanCodeActivity scanForRide() {
        Intent intent = new Intent().putExtra("schemeInfo", scheme());
        return start(ScanCodeActivity.class, intent);
    }

    @Test
    public void scanForAFaultReportReturnsTheBikesId() {
        ScanCodeActivity scan = start(ScanCodeActivity.class, new Intent().putExtra("fromCustomer", true));
        // The digits after "ZD" become the id: "ZD100003" is returned as 100003.
        scan.onScanResult(qr("http://www.ridingapp.example/bike?qrCode=ZD100003"), null);
        waitUntil("the scanner to close", scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(100003, shadowOf(scan).getResultIntent().getIntExtra("bikeDeviceId", 0));
    }

    @Test
    public void scanForARideLooksForTheBikeOverBluetooth() {
        ScanCodeActivity scan = scanForRide();
        // Opening the scanner for a ride leaves Bluetooth on.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        scan.onScanResult(qr("http://www.ridingapp.example/bike?qrCode=ZD100001"), null);
        waitUntil("the connecting hint", () -> "正在连接设备…".equals(ShadowToast.getTextOfLatestToast()));
        // No bike answers, so after 6 s the connection gives up with a toast and no screen is
        // started.
        shadowMainLooper().idleFor(Duration.ofSeconds(6));
        assertEquals("设备连接失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());
    }

    @Test
    public void aCodeOfNoBikeShowsTheServersMessage() {
        ScanCodeActivity scan = scanForRide();
        // This code has the qrCode parameter, so it goes to the server, whose refusal is toasted
        // while the scanner stays open.
        scan.onScanResult(qr("http://www.ridingapp.example/bike?qrCode=XX1"), null);
        waitUntil("the error toast", () -> "这不是本平台的单车二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aCodeWithoutABikeCodeIsRejectedHere() {
        ScanCodeActivity scan = scanForRide();
        scan.onScanResult(qr("https://example.com/somewhere"), null);
        // No qrCode parameter is caught before any request, so the toast is there at once without
        // waiting.
        assertEquals("这不是ZD设备二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withBluetoothOffTheScanAsksToTurnItOn() {
        ScanCodeActivity scan = scanForRide();
        // Bluetooth is switched off after the screen opened, so the check happens at scan time.
        BluetoothAdapter.getDefaultAdapter().disable();
        scan.onScanResult(qr("http://www.ridingapp.example/bike?qrCode=ZD100001"), null);
        waitUntil("the bluetooth hint", () -> "请打开蓝牙".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withLocationOffTheScanAsksToTurnItOn() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is off before the screen opens.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ScanCodeActivity scan = scanForRide();
        scan.onScanResult(qr("http://www.ridingapp.example/bike?qrCode=ZD100001"), null);
        waitUntil("the location dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() instanceof MessageDialog);
        // Confirming the dialog opens the system location settings for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(scan).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void closingTheScannerTurnsBluetoothOff() {
        ScanCodeActivity scan = scanForRide();
        // The title's left button closes the scanner and turns Bluetooth off on its way out.
        scan.findViewById(R.id.left_button).performClick();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(scan.isFinishing());
    }
}
