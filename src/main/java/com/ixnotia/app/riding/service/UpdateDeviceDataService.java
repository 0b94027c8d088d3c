/*
 * Uploads a stored ride snapshot in the background. On start it loads the DeviceDataModel from
 * DeviceDataStore, creates a RidingUpdatePresenter with itself as the view and calls
 * loadRidingUpdate, and the presenter reads ride id, time, meters, status and calories through the
 * view getters. isActive, showMessage and detach each re-arm a one-minute timer that retries the
 * upload. showRidingUpdate clears the store and stops the service.
 */
package com.ixnotia.app.riding.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ixnotia.app.riding.device.DeviceDataStore;
import com.ixnotia.app.riding.model.DeviceDataModel;
import com.ixnotia.app.riding.model.RidingUpdateResult;
import com.ixnotia.app.riding.presenter.RidingUpdateContract;
import com.ixnotia.app.riding.presenter2.RidingUpdatePresenter;

/**
 * 设备数据更新
 */

public class UpdateDeviceDataService extends Service implements RidingUpdateContract.RidingUpdateView {

    private Handler handler;
    private RidingUpdatePresenter uploader;
    private DeviceDataModel deviceData;
    /**
     * Set on success or destroy; once true, the timer stops uploading.
     */
    private boolean finished;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        UpdateDeviceDataService getService() {
            return UpdateDeviceDataService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without stored data no presenter is created, and the scheduled timer then does nothing.
        if (DeviceDataStore.loadData(this) != null) {
            deviceData = (DeviceDataModel)DeviceDataStore.loadData(this);
            uploader = new RidingUpdatePresenter(this, this);
            uploader.loadRidingUpdate();
        }
        if (handler == null)
            handler = new Handler();
        scheduleUpdate();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void isActive() {
        scheduleUpdate();
    }

    @Override
    public void showMessage(Object... object) {
        scheduleUpdate();
    }

    @Override
    public void detach() {
        scheduleUpdate();
    }

    /**
     * deviceData is set before the presenter is created, so these getters have data when the
     * presenter reads them.
     */
    @Override
    public String getRidingLogId() {
        return deviceData.getIdKey();
    }

    @Override
    public int getRidingTime() {
        return deviceData.getTime();
    }

    @Override
    public int getRidingMeters() {
        return deviceData.getRidingMeters();
    }

    @Override
    public int getRidingStatus() {
        return deviceData.getRidingStatus();
    }

    @Override
    public double getCalories() {
        return deviceData.getExCal();
    }

    @Override
    public void showRidingUpdate(RidingUpdateResult result) {
        // Set before stopSelf so a timer that is already queued does not upload the same ride
        // again.
        finished = true;
        DeviceDataStore.clearData(this);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != uploader)
            uploader.detach();
        finished = true;
    }

    private void scheduleUpdate() {
        // Leaves at most one pending retry: callbacks at 0 s and 30 s give a single upload at 90
        // s.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != uploader && !finished) {
                    uploader.loadRidingUpdate();
                }
                handler.removeCallbacks(this);
            }
        }, 1 * 60 * 1000);
    }
}
