/*
 * Scans a QR code and looks up its device. It then either returns the device id to the caller
 * (fromCustomer), or finds the device over BLE, connects and opens RidingPayActivity. onScanResult
 * extracts the qrCode parameter, which DeviceInfoPresenter reads through getQrCode and answers in
 * showDeviceInfo. startBleScan runs an LE scan whose callback posts DEVICE_CONNECT when the MAC
 * matches. Connection states arrive in getBleState; errors and timeouts call restartScanner.
 * Closing disables Bluetooth, stops BluetoothLeService and finishes.
 */
package com.ixnotia.app.riding.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.zxing.Result;
import com.ixnotia.app.R;
import com.ixnotia.app.scan.ScanManager;
import com.ixnotia.app.scan.ScanView;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.MessageDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.home.model.SchemeInfoModel;
import com.ixnotia.app.riding.model.DeviceInfoModel;
import com.ixnotia.app.riding.presenter.DeviceInfoContract;
import com.ixnotia.app.riding.presenter2.DeviceInfoPresenter;
import com.ixnotia.app.riding.service.BluetoothLeService;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 扫一扫-页面.
 */
@SuppressLint("NewApi")
public class ScanCodeActivity extends BaseActivity implements ScanView, DeviceInfoContract.DeviceInfoView {
    /**
     * Request code for the location settings screen; onActivityResult sets a flag for it, and
     * onResume then restarts the BLE scan.
     */
    private static final int REQUEST_LOCATION_SETTINGS = 2;
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.scan_top_hint)
    TextView scanTopHint;
    @BindView(R.id.scan_line)
    ImageView scanLine;
    @BindView(R.id.scan_preview)
    SurfaceView scanPreview;
    @BindView(R.id.scan_crop_view)
    RelativeLayout scanCropView;
    @BindView(R.id.scan_container)
    RelativeLayout scanContainer;
    @BindView(R.id.scan_light_img)
    ImageView scanLightImg;
    @BindView(R.id.scan_light_hint)
    TextView scanLightHint;
    @BindView(R.id.scan_light_switch)
    LinearLayout scanLightSwitch;

    /**
     * Read from extras. It picks the hint text, skips BLE setup, and makes showDeviceInfo return a
     * result instead of connecting.
     */
    private boolean fromCustomer;
    private ScanManager scanManager;
    private LoadingDialog loadingDialog;
    private String qrCode;
    private DeviceInfoPresenter qrCodePresenter;
    private DeviceInfoModel device;
    private SchemeInfoModel scheme;
    private boolean lightOn;
    private Handler handler;
    /**
     * Set to true by startBleScan and cleared by the first LE callback for any device; the 500 ms
     * check reads it to decide whether to ask for location access.
     */
    private boolean scanPending = true;
    /**
     * Set when the target MAC is seen, or forced to true when the location dialog opens, so the 5
     * second timeout does not also report a failure.
     */
    private boolean deviceFound = false;
    private BluetoothAdapter bluetoothAdapter;
    private boolean returnedFromSettings;
    private String deviceMac;
    /**
     * Set when state 3 arrives; the 5 second check after connecting disconnects if it is still
     * false.
     */
    private boolean bleReady;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        handler = new Handler();
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        // 亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        leftButton.setImageResource(R.mipmap.close_square);
        tvTitle.setText(R.string.scan);
        scanTopHint.setText(getString(fromCustomer ? R.string.get_device_id_hint : R.string.scan_code_hint));
        tvTitle.setVisibility(View.VISIBLE);
        scanManager = new ScanManager(this, scanPreview, scanContainer, scanCropView, scanLine, 512, this);
        // Only the non-customer flow starts the BLE service and switches the adapter on; otherwise
        // bluetoothAdapter stays null, which onDestroy and stopScanning check for.
        if (!fromCustomer) {
            Intent bleIntent = new Intent(this, BluetoothLeService.class);
            startService(bleIntent);
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }
        }
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        scheme = (SchemeInfoModel) extras.getSerializable("schemeInfo");
        fromCustomer = extras.getBoolean("fromCustomer", false);
    }

    @Override
    public void loadData() {
        qrCodePresenter = new DeviceInfoPresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // checkNotNull throws if loadData has not created the presenter yet.
        presenters.add(new WeakReference<BasePresenter>(Preconditions.checkNotNull(qrCodePresenter)));
    }

    @Override
    public void setClickListener(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_button:
                stopScanning();
                break;
            case R.id.scan_light_switch:
                // lightOn tracks the torch state for the label and icon, and so onDestroy can
                // switch the torch off.
                if (!lightOn) {
                    scanLightHint.setText(R.string.turn_off_light);
                    scanLightImg.setImageResource(R.mipmap.opened_light);
                    lightOn = true;
                } else {
                    scanLightHint.setText(R.string.turn_on_light);
                    scanLightImg.setImageResource(R.mipmap.open_light);
                    lightOn = false;
                }
                scanManager.switchLight();
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        clickViews.addAll(Lists.newArrayList(new View[]{leftButton, scanLightSwitch}));
    }

    @Override
    public void onScanResult(Result rawResult, Bundle bundle) {
        loadingDialog.show();
        // qrCode is null when the scanned text has no qrCode query parameter.
        qrCode = Uri.parse(rawResult.getText()).getQueryParameter("qrCode");
        qrCodePresenter.loadDeviceInfo();
    }

    @Override
    public void onScanFailed(Exception e) {
        ToastUtils.show(e.getMessage());
        restartScanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        scanManager.onResume();
        // Restarts the BLE scan once after returning from location settings.
        if (returnedFromSettings) {
            returnedFromSettings = false;
            startBleScan();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        scanManager.onPause();
    }

    @Override
    public String getQrCode() {
        return qrCode;
    }

    @Override
    public void showDeviceInfo(DeviceInfoModel deviceInfo) {
        this.device = deviceInfo;
        if (fromCustomer) {
            Intent intent = new Intent();
            // The customer flow hands the device id back to the caller as "bikeDeviceId".
            intent.putExtra("bikeDeviceId", deviceInfo.getId());
            setResult(RESULT_OK, intent);
            finishWithAnimation();
        } else {
            ToastUtils.show(getString(R.string.ble_connecting));
            startBleScan();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleState(EventMessage<Integer> em) {
        if ("com.ixnotia.bluetoothlegatt.ACTION_GATT_STATE".equals(em.tag)) {
            // STATE_DISCONNECTED is 0, the same value startBleScan's timeout posts, so a scan that
            // never found the device also lands here and restarts the scanner.
            if (em.content == BluetoothProfile.STATE_DISCONNECTED) {
                loadingDialog.dismiss();
                ToastUtils.show(getString(R.string.ble_conn_fail));
                restartScanner();
            } else if (em.content == BluetoothProfile.STATE_CONNECTED) {
                // After connecting, this asks for a device check; if no state 3 arrives within 5
                // seconds, the watchdog below requests a disconnect.
                EventBus.getDefault().post(new EventMessage("com.ixnotia.DEVICE_CHECK", null));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!bleReady) {
                            EventBus.getDefault().post(new EventMessage("com.ixnotia.DEVICE_DISCONNECT", null));
                            handler.removeCallbacks(this);
                        }
                    }
                }, 5000L);
            } else if (em.content == 3) {
                // Passes scheme, device id and MAC under the keys
                // RidingPayActivity.handleIntentExtras reads; checkNotNull throws when the scheme
                // extra was missing.
                bleReady = true;
                loadingDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("schemeInfo", Preconditions.checkNotNull(scheme));
                bundle.putInt("deviceId", device.getId());
                bundle.putString("deviceMac", device.getDeviceMac());
                openActivityAndFinish(RidingPayActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION_SETTINGS) {
            returnedFromSettings = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            // Stops any LE scan still running so leScanCallback is not called after destruction.
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        returnedFromSettings = false;
        if (lightOn) {
            scanManager.switchLight();
            lightOn = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopScanning();
            // Returns false to skip the default back handling, since stopScanning already finishes
            // the activity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
        restartScanner();
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        ToastUtils.show((String) args[1]);
        restartScanner();
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        ReloginDialog.createReloginDialog(this).show();
    }

    private void restartScanner() {
        // The 5 second delay gives the user time to read the toast before the camera scans again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanManager.reScan();
                handler.removeCallbacks(this);
            }
        }, 5000L);
    }

    private void startBleScan() {
        // 蓝牙未开启
        if (!bluetoothAdapter.isEnabled()) {
            loadingDialog.dismiss();
            ToastUtils.show(getString(R.string.open_ble_hint));
            restartScanner();
            return;
        }
        // Both flags are reset so outcomes from an earlier scan do not carry over.
        scanPending = true;
        deviceFound = false;
        bluetoothAdapter.startLeScan(leScanCallback);
        // After 5 seconds without the device, this posts a disconnected state (0) through
        // EventBus, so getBleState shows the failure and rescans.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!deviceFound) {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                    EventBus.getDefault().post(new EventMessage("com.ixnotia.bluetoothlegatt.ACTION_GATT_STATE", 0));
                }
                handler.removeCallbacks(this);
            }
        }, 5000L);
        // After 500 ms on Android M and later, if no device at all has been reported and GPS is
        // off, it asks for location access and stops the scan.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanPending) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!isGpsEnabled()) {
                            showLocationDialog();
                            deviceFound = true;
                            bluetoothAdapter.stopLeScan(leScanCallback);
                        }
                        handler.removeCallbacks(this);
                    }
                }
            }
        }, 500L);
    }

    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Any reported device clears scanPending, but only an exact string match with the
            // device MAC triggers the connect event and stops the scan.
            scanPending = false;
            String address = device.getAddress();
            if (address.equals(ScanCodeActivity.this.device.getDeviceMac())) {
                deviceFound = true;
                deviceMac = address;
                EventBus.getDefault().post(new EventMessage("com.ixnotia.DEVICE_CONNECT", deviceMac));
                bluetoothAdapter.stopLeScan(this);
            }
        }
    };

    private void showLocationDialog() {
        final MessageDialog dialog = MessageDialog.createMessageDialog(this, "提示", "连接蓝牙需要开启您的位置信息，确认要开启吗？", "去设置", "取消");
        // Confirm opens location settings for a result, which resumes the scan in onResume; cancel
        // closes the whole scan screen.
        dialog.setCallback(new MessageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(locationIntent, REQUEST_LOCATION_SETTINGS);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                stopScanning();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location counts as off.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void stopScanning() {
        // Disables Bluetooth only if the adapter was set up and is on, then stops the BLE service
        // and finishes.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
        Intent bleIntent = new Intent(ScanCodeActivity.this, BluetoothLeService.class);
        stopService(bleIntent);
        finishWithAnimation();
    }
}
