/*
 * Loads the list of fault reasons, and submits a fault report as a multipart request of text
 * fields plus any number of image files. Both requests are enqueued before the method returns.
 */
package com.ixnotia.app.riding.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.FaultReasonModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class FaultReportRequest extends ContextHolder {
    public FaultReportRequest(Context context) {
        super(context);
    }

    public Call requestFaultReasons(ResultCallback<List<FaultReasonModel>> resultCallback) {
        // The reasons request sends an empty parameter map.
        HashMap<String, Object> params = Maps.newHashMap();
        Call<Result<List<FaultReasonModel>>> call = ApiServiceFactory.getApiService().getFaultReasons(params);
        call.enqueue(resultCallback);
        return call;
    }

    public Call submitFaultReport(String deviceId, String remark, String faultTypes, List<File> images, ResultCallback faultReportCallback) {
        Map params = new HashMap();
        // deviceId is parsed and printed again, so it must be a decimal int: "042" is sent as
        // "42". Null or non-numeric text throws NumberFormatException here, before any request is
        // made.
        params.put("deviceId", RequestBody.create(null, "" + Integer.parseInt(deviceId)));
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", RequestBody.create(null, remark));
        }
        params.put("faultTypes", RequestBody.create(null, faultTypes));
        List<MultipartBody.Part> parts = new ArrayList();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                File file = images.get(i);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                parts.add(MultipartBody.Part.createFormData("file" + i, file.getName(), requestBody));
            }
        }
        Call call = ApiServiceFactory.getApiService().submitFaultReport(params, parts);
        call.enqueue(faultReportCallback);
        return call;
    }

}
