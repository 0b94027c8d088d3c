/*
 * Runs the BLE link to the riding device. It connects to an address, discovers the ffe0 service,
 * turns on notifications for characteristic ffe4 and writes command packets to ffe9. Commands
 * arrive as EventBus messages (connect, disconnect, drag update, data lock, device check) handled
 * on the main thread. Results leave as EventBus messages tagged ACTION_GATT_STATE or
 * ACTION_DATA_AVAILABLE. initialize, run from onStartCommand, must come first because it creates
 * the handler, the data model and the adapter that connect and writes rely on. After
 * ACTION_DATA_LOCK, checksummed 0x23 frames are folded into one DeviceDataModel that accumulates
 * meters and calories, and unrequested disconnects are retried up to three times before a
 * disconnected state is posted.
 */
package com.ixnotia.app.riding.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.Logger;
import com.ixnotia.app.riding.device.PacketBuilder;
import com.ixnotia.app.riding.model.DeviceDataModel;
import com.ixnotia.app.riding.model.SampleGattAttributes;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BLE读取心率
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothLeService extends Service {

    /** 连接蓝牙结果状态改变 */
    public static final String ACTION_GATT_STATE = "com.ixnotia.bluetoothlegatt.ACTION_GATT_STATE";

    /** 获取数据有效结果 */
    public static final String ACTION_DATA_AVAILABLE = "com.ixnotia.DATA_AVAILABLE";

    /** 更新阻力 */
    public static final String ACTION_DATA_UPDATE_DRAG = "com.ixnotia.DATA_UPDATE_DRAG";

    /** 数据锁定 */
    public static final String ACTION_DATA_LOCK = "com.ixnotia.DATA_LOCK";

    /** 数据解锁 */
    public static final String ACTION_DATA_UNLOCK = "com.ixnotia.DATA_UNLOCK";

    /** 蓝牙连接 */
    public static final String ACTION_DEVICE_CONNECT = "com.ixnotia.DEVICE_CONNECT";

    /** 蓝牙断开连接 */
    public static final String ACTION_DEVICE_DISCONNECT = "com.ixnotia.DEVICE_DISCONNECT";

    /** 设备校验 */
    public static final String ACTION_DEVICE_CHECK = "com.ixnotia.DEVICE_CHECK";

    /**
     * Notifications come from characteristic ffe4 and commands go to ffe9; both are looked up
     * under service ffe0.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");

    public static final UUID WRITE_SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb");

    /**
     * Used only by readCharacteristic, which also enables notifications for this characteristic.
     */
    public static final UUID HEART_RATE_MEASUREMENT_UUID = UUID.fromString(SampleGattAttributes.HEART_RATE_MEASUREMENT);

    /**
     * Number of retries after consecutive unrequested drops; the counter returns to 0 after a
     * successful discovery or after the last retry fails.
     */
    public final static int MAX_RECONNECT_ATTEMPTS = 3;
    private int reconnectAttempts;//蓝牙连接尝试次数

    /**
     * Created in initialize on the thread that runs onStartCommand; discovery retries, the
     * watchdog, the delayed connected post and the delayed close all run on it.
     */
    private Handler handler;

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private String deviceAddress;

    /**
     * Set when the link leaves the connected state without being asked to; cleared by a successful
     * discovery, an explicit disconnect or a switch to another address.
     */
    private boolean reconnectPending = false;
    /**
     * Reset by every connect call; the queued discovery attempts and the 8 s watchdog check it
     * when they run.
     */
    private boolean servicesDiscovered = false;
    /**
     * Set by ACTION_DEVICE_DISCONNECT and cleared by the next connect, so only a requested drop
     * skips the retry logic.
     */
    private boolean disconnectRequested = false;
    /**
     * A new instance is made by each initialize; parseData mutates it and posts the same reference
     * each time.
     */
    private DeviceDataModel deviceDataModel;
    /**
     * Frames of type 0x23 are ignored until this turns true.
     */
    private boolean dataLocked;
    /**
     * Start of the interval that parseData integrates over; reset by initialize and by
     * ACTION_DATA_LOCK.
     */
    private long lastUpdateTime;
    /**
     * Fraction of a meter left from the last update, carried into the next one.
     */
    private double meterRemainder;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        /**
         * 蓝牙连接状态改变
         * @param gatt
         * @param status
         * @param newState
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Any state other than connected marks a reconnect as pending, including the
            // disconnected state handled just below, unless a disconnect was requested.
            if (newState != BluetoothProfile.STATE_CONNECTED && !disconnectRequested) {
                reconnectPending = true;
            }
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (disconnectRequested) {
                    // No retry, but listeners still learn that the link is down.
                    EventBus.getDefault().post(new EventMessage(BluetoothLeService.ACTION_GATT_STATE,
                                                    BluetoothProfile.STATE_DISCONNECTED));
                } else if (reconnectPending && !TextUtils.isEmpty(deviceAddress)) {//重连蓝牙设备三次
                    // Trace: with the counter at 0, 1 and 2, a drop reconnects and counts up; the
                    // fourth consecutive drop finds 3, resets the counter to 0 and posts
                    // STATE_DISCONNECTED.
                    if (reconnectAttempts < MAX_RECONNECT_ATTEMPTS) {
                        disconnect();
                        // The address is unchanged, so if the GATT is still held, connect calls
                        // bluetoothGatt.connect() on it instead of opening a new one.
                        connect(deviceAddress);
                        reconnectAttempts++;
                    } else {
                        // Reset so a later connect starts with the full number of retries.
                        reconnectAttempts = 0;
                        disconnect();
                        EventBus.getDefault().post(new EventMessage(BluetoothLeService.ACTION_GATT_STATE,
                                                        BluetoothProfile.STATE_DISCONNECTED));
                    }
                }
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                // 优先查找有效服务
                for (int i=0; i<4 && !servicesDiscovered; i++) {
                    // The loop guard reads servicesDiscovered only while scheduling, so all four
                    // attempts are queued at 0, 2, 4 and 6 s; each one checks the flag again
                    // before calling discoverServices.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!servicesDiscovered && null != bluetoothGatt)
                                bluetoothGatt.discoverServices();
                            handler.removeCallbacks(this);
                        }
                    }, 2 * i * 1000);
                }
                // Watchdog 8 s after connecting, after the last discovery attempt at 6 s; it only
                // posts STATE_DISCONNECTED and neither closes the GATT nor retries.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!servicesDiscovered) {
                            EventBus.getDefault().post(new EventMessage(BluetoothLeService.ACTION_GATT_STATE,
                                    BluetoothProfile.STATE_DISCONNECTED));
                        }
                        handler.removeCallbacks(this);
                    }
                }, 8000);
            } else
                EventBus.getDefault().post(new EventMessage(BluetoothLeService.ACTION_GATT_STATE, newState));
        }

        /**
         * GATT服务发现
         * @param gatt 如果成功就配置开启有效的特性
         * @param status
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only the first service with the ffe0 UUID is used, within it only ffe4, and only
                // if that characteristic advertises notify.
                for (BluetoothGattService gattService : getSupportedGattServices()) {
                    if (SERVICE_UUID.equals(gattService.getUuid())) {
                        List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();

                        // Loops through available Characteristics.
                        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                            final int charaProp = gattCharacteristic.getProperties();
                            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                                if (NOTIFY_CHARACTERISTIC_UUID.equals(gattCharacteristic.getUuid()))
                                    setNotification(gattCharacteristic, true);
                            }
                        }
                        // 只处理第一个匹配的服务
                        break;
                    }
                }
            }
            // Set only on success; after a failed discovery the pending attempts and the 8 s
            // watchdog keep running.
            if (status != BluetoothGatt.GATT_SUCCESS)
                return;
            // Retry state is cleared on discovery success, not on the raw connected state, because
            // only a discovered link counts as usable.
            reconnectAttempts = 0;
            reconnectPending = false;
            servicesDiscovered = true;
            // Listeners get STATE_CONNECTED only here, 100 ms later through the handler, and never
            // from the raw connected callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventMessage(BluetoothLeService.ACTION_GATT_STATE, BluetoothProfile.STATE_CONNECTED));
                    handler.removeCallbacks(this);
                }
            }, 100);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                         int status) {


        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < characteristic.getValue().length; i++) {
                buffer.append("-------" + characteristic.getValue()[i]);
            }

            // Frames that fail the checksum are dropped without any post.
            boolean result = PacketBuilder.verifyChecksum(characteristic.getValue(), characteristic.getValue().length);
            if (result) {
                // 0x26
                int value = characteristic.getValue()[0];
                // The first byte picks the frame kind: 0x26 is posted as ACTION_GATT_STATE with
                // content 3, and 0x23 is parsed only once ACTION_DATA_LOCK has set dataLocked; any
                // other first byte is ignored.
                if (0x26 == value) {
                    EventBus.getDefault().post(new EventMessage(BluetoothLeService.ACTION_GATT_STATE,
                                                                    3));
                } else if (0x23 == value && dataLocked) {
                    parseData(characteristic.getValue());
                }
            }
        }
    };

    /**
     * Each start re-runs initialize, which replaces deviceDataModel and clears meterRemainder, so
     * totals start again from zero.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initialize();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler work is cleared first so no retry, watchdog or delayed close runs on a
        // stopped service; then the link is dropped and the GATT released.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        disconnect();
        close();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, the same thread that runs the handler's posted work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleOperation(EventMessage eventMessage) {
        if (ACTION_DATA_UPDATE_DRAG.equals(eventMessage.tag)) // 阻力更新
        {
            // The content must be an Integer; any other type fails this cast.
            int value = (int) eventMessage.content;
            writeData(PacketBuilder.buildPacketWithValue(value));

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < PacketBuilder.buildPacketWithValue(value).length; i++) {
                buffer.append("-------" + PacketBuilder.buildPacketWithValue(value)[i]);
            }
            Logger.info("zd", "阻力：" + buffer.toString());
        } else if (ACTION_DEVICE_CONNECT.equals(eventMessage.tag)) //连接蓝牙设备
        {
            // A null content becomes the text null, which getRemoteDevice rejects, so connect ends
            // up posting STATE_DISCONNECTED.
            String address = String.valueOf(eventMessage.content).trim();
            connect(address);
        } else if (ACTION_DEVICE_DISCONNECT.equals(eventMessage.tag)) // 断开蓝牙设备
        {
            // Flags are set before disconnect so the resulting disconnected callback posts
            // STATE_DISCONNECTED once and does not retry.
            reconnectPending = false;
            disconnectRequested = true;
            // The GATT is captured now: after 500 ms, close() releases and clears it if it is
            // still current, and if a connect has replaced it since, only the old object is
            // closed.
            final BluetoothGatt gatt = bluetoothGatt;
            disconnect();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gatt == bluetoothGatt)
                        close();
                    else if (gatt != null)
                        gatt.close();
                }
            }, 500);
        } else if (ACTION_DATA_LOCK.equals(eventMessage.tag)) {
            // Only this branch changes dataLocked, and it only sets it to true. The ride starts
            // here, so distance and calories count from now, not from the scan.
            writeData(PacketBuilder.buildRandomPacketType1());
            dataLocked = true;
            lastUpdateTime = System.currentTimeMillis();
        } else if (ACTION_DEVICE_CHECK.equals(eventMessage.tag)) {
            writeData(PacketBuilder.buildRandomPacketType3());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private final IBinder binder = new LocalBinder();

    /**
     * getService has package access, so only classes in this package can reach the service through
     * the binder.
     */
    public class LocalBinder extends Binder {
        BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * Must run before connect and writeData; it returns false when the system has no
     * BluetoothManager or adapter, and connect then only posts STATE_DISCONNECTED.
     */
    public boolean initialize() {
        lastUpdateTime = System.currentTimeMillis();
        if (handler == null)
            handler = new Handler();
        deviceDataModel = new DeviceDataModel();
        meterRemainder = 0;
        // Registration happens once, even though onStartCommand may call initialize many times.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (null == bluetoothManager)
                return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null)
            return false;
        return true;
    }

    /**
     * Returns true once a connection attempt is started, not when it succeeds; outcomes arrive
     * through gattCallback.
     */
    public boolean connect(String address) {
        servicesDiscovered = false;
        if (bluetoothAdapter == null || address == null) {
            EventBus.getDefault().post(new EventMessage(BluetoothLeService.ACTION_GATT_STATE,
                                                        BluetoothProfile.STATE_DISCONNECTED));
            return false;
        }

        // Switching to a new address disconnects and closes the old GATT here: a posted
        // ACTION_DEVICE_DISCONNECT would only be handled after the new GATT opens.
        if (deviceAddress != null
                && !address.equals(deviceAddress)) {
            reconnectPending = false;
            disconnect();
            close();
        }
        disconnectRequested = false;

        // Same address with a GATT still held: the existing object is reconnected rather than a
        // second one opened.
        if (deviceAddress != null
                && address.equals(deviceAddress)
                && bluetoothGatt != null) {
            if (!bluetoothGatt.connect()) {
                EventBus.getDefault().post(new EventMessage(BluetoothLeService.ACTION_GATT_STATE,
                                                            BluetoothProfile.STATE_DISCONNECTED));
                return false;
            }
            return true;
        }
        final BluetoothDevice device;
        // getRemoteDevice throws for a string that is not a valid Bluetooth address; that is
        // reported as a disconnected state.
        try {
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (Exception e) {
            EventBus.getDefault().post(new EventMessage(BluetoothLeService.ACTION_GATT_STATE,
                                                            BluetoothProfile.STATE_DISCONNECTED));
            e.printStackTrace();
            return false;
        }
        if (device == null) {
            EventBus.getDefault().post(new EventMessage(BluetoothLeService.ACTION_GATT_STATE,
                                                            BluetoothProfile.STATE_DISCONNECTED));
            return false;
        }
        // autoConnect false asks for a direct connection; deviceAddress is recorded so later
        // retries and same-address connects can reuse it.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        deviceAddress = address;
        return true;
    }

    /**
     * Drops the link but keeps the GATT object, so the disconnected callback still arrives and
     * connect can reuse the object.
     */
    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.disconnect();
    }

    /**
     * Releases the GATT and clears the field, after which writeData, disconnect and
     * setNotification return early.
     */
    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.readCharacteristic(characteristic);

        // This is specific to Heart Rate Measurement.
        if (HEART_RATE_MEASUREMENT_UUID.equals(characteristic.getUuid())) {
            // Writing the client configuration descriptor makes the remote device send heart rate
            // notifications.
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                    UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Returns false when there is no GATT, service or write characteristic; true only means the
     * write was started.
     */
    public boolean writeData(byte[] value) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return false;
        }
        BluetoothGattService gattService = bluetoothGatt.getService(WRITE_SERVICE_UUID);
        if (gattService == null) {
            gattService = bluetoothGatt.getService(SERVICE_UUID);
        }
        if (gattService == null)
            return false;
        BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
        if (gattCharacteristic == null)
            return false;
        gattCharacteristic.setValue(value);
        return bluetoothGatt.writeCharacteristic(gattCharacteristic);
    }

    public void setNotification(BluetoothGattCharacteristic characteristic,
                                boolean enabled) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
    }

    /**
     * Returns null before a connect or after close.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (bluetoothGatt == null) return null;

        return bluetoothGatt.getServices();
    }

    /**
     * Byte 1 is speed in km/h, a signed Java byte, so values above 127 read negative; byte 2 is
     * heart rate, read unsigned. Totals grow only after at least 500 ms; frames in between only refresh
     * speed and heart rate.
     */
    private void parseData(byte[] value) {
        long curTime = System.currentTimeMillis();
        deviceDataModel.setSpeed(value[1]);
        deviceDataModel.setHeart(value[2] & 0xFF);
        Logger.info("zd", "=====ct:" + curTime);
        if (curTime - lastUpdateTime >= 500) {
            double speed = deviceDataModel.getSpeed()/ 3.6; //m/s
            // Needs the logged-in user info, because the weight is read on every update.
            double weight = MyApplication.authModel.getUserInfo().getWeight();
            double timeSecond = (curTime - lastUpdateTime) / 1000.0;

                    // Worked example: byte 18 gives 5 m/s; with weight 60 and 1.5 s elapsed, cal
                    // is 0.42 × 5 × 60 × 1.5 = 189, and with no remainder the distance is 7.5, so
                    // 7 meters are added and 0.5 carried.
                    double cal = 0.42 * speed * weight * timeSecond;

            // Fractions of a meter carry over to the next update; a negative speed is clamped to
            // 0 meters.
            double exactMeters = timeSecond * speed + meterRemainder;
            // The cast truncates toward zero, so a total of -3.4 gives -3 and carries -0.4.
            int meters = (int) exactMeters;
            meterRemainder = exactMeters - meters;

            Logger.info("zd", "=====meters:" + meters);
            if (meters < 0) {
                meters = 0;
            }
            deviceDataModel.setExCal(deviceDataModel.getExCal() + cal);
            deviceDataModel.setRidingMeters(deviceDataModel.getRidingMeters() + (int) meters);
            // Receivers get the same object each time, so a reference they keep changes with later
            // frames.
            EventBus.getDefault().post(new EventMessage(ACTION_DATA_AVAILABLE, deviceDataModel));
            // Moved only when an update is applied, so frames that come too soon extend the next
            // interval instead of being lost.
            lastUpdateTime = curTime;
        }
    }

}
