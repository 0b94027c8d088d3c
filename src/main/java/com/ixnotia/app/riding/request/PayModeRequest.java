/*
 * Fetches the payment modes as a list of PayModeModel; the request sends an empty parameter map.
 */
package com.ixnotia.app.riding.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.PayModeModel;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class PayModeRequest extends ContextHolder {
    public PayModeRequest(Context context) {
        super(context);
    }

    public Call requestPayModes(ResultCallback<List<PayModeModel>> resultCallback) {
        HashMap<String, Object> params = Maps.newHashMap();
        Call<Result<List<PayModeModel>>> call = ApiServiceFactory.getApiService().getPayModes(params);
        call.enqueue(resultCallback);
        // Returned after enqueue so callers can cancel it; Retrofit rejects a second enqueue of
        // the same Call.
        return call;
    }
}
