/*
 * Sends the scanned QR code text unchanged as qrCodeData and receives the matching device
 * description as a DeviceInfoModel.
 */
package com.ixnotia.app.riding.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.DeviceInfoModel;

import java.util.Map;

import retrofit2.Call;

public class QrCodeRequest extends ContextHolder {
    public QrCodeRequest(Context context) {
        super(context);
    }

    public Call requestQrCode(String qrCodeData, ResultCallback<DeviceInfoModel> resultCallback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("qrCodeData", qrCodeData);
        Call<Result<DeviceInfoModel>> call = ApiServiceFactory.getApiService().getDeviceInfo(params);
        call.enqueue(resultCallback);
        // The Call is enqueued before it is returned, so its result reaches resultCallback
        // asynchronously and the caller's only control is to cancel it.
        return call;
    }
}
