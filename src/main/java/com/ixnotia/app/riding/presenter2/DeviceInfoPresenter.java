/*
 * Looks up device info for the QR code the view holds, checking it before any request is made. An
 * empty or null code shows the not-a-qrcode string with type 4 and sends nothing. Otherwise the
 * code goes to QrCodeRequest; a non-null reply is shown, and a null reply shows the fetch-failure
 * string with type 3.
 */
package com.ixnotia.app.riding.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.ixnotia.app.R;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.DeviceInfoModel;
import com.ixnotia.app.riding.presenter.DeviceInfoContract;
import com.ixnotia.app.riding.presenter.DeviceInfoContract.DeviceInfoView;
import com.ixnotia.app.riding.request.QrCodeRequest;

public class DeviceInfoPresenter extends DeviceInfoContract.DeviceInfoPresenter {
    private QrCodeRequest deviceApi;

    public DeviceInfoPresenter(DeviceInfoView view, Context context) {
        super(view, context);
        deviceApi = new QrCodeRequest(context);
    }

    @Override
    public void loadDeviceInfo() {
        if (TextUtils.isEmpty(getView().getQrCode())) {
            getView().showMessage(4, context.getString(R.string.this_is_not_zd_qrcode));
        } else {
            // getQrCode is read a second time here, so the code sent is whatever the view returns
            // at this moment, not the value checked above.
            addCall(deviceApi.requestQrCode(getView().getQrCode(), new ResultCallback<DeviceInfoModel>(getView(), context) {
                @Override
                public void handleData(DeviceInfoModel response) {
                    if (response == null) {
                        DeviceInfoPresenter.this.getView().showMessage(3, DeviceInfoPresenter.this.context.getString(R.string.get_device_info_fail));
                        return;
                    }
                    DeviceInfoPresenter.this.getView().showDeviceInfo(response);
                }

                @Override
                public boolean shouldHandle(Result result) {
                    return false;
                }
            }));
        }
    }
}
