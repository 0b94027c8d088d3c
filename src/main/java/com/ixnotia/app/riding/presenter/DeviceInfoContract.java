/*
 * The view exposes the scanned QR code text through getQrCode, and loadDeviceInfo takes no
 * arguments. The result reaches the view as a single DeviceInfoModel passed to showDeviceInfo.
 */
package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.riding.model.DeviceInfoModel;

public interface DeviceInfoContract {

    public interface DeviceInfoView extends BaseView {
        void showDeviceInfo(DeviceInfoModel deviceInfoModel);

        String getQrCode();
    }

    public abstract class DeviceInfoPresenter extends BasePresenter<DeviceInfoView> {
        public DeviceInfoPresenter(DeviceInfoView view, Context context) {
            super(view, context);
        }

        public abstract void loadDeviceInfo();
    }
}
