/*
 * Asks the API for the detail identified by idKey, which is the only parameter sent.
 */
package com.ixnotia.app.riding.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class DetailRequest extends ContextHolder {
    public DetailRequest(Context context) {
        super(context);
    }

    public Call requestDetail(String idKey, ResultCallback<Map<String, Object>> resultCallback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("idKey", idKey);
        Call<Result<Map<String, Object>>> call = ApiServiceFactory.getApiService().getDetail(params);
        // The Call is already enqueued when returned, and Retrofit allows one execution per Call.
        // Callers may cancel it but must not enqueue it again.
        call.enqueue(resultCallback);
        return call;
    }
}
