/*
 * Starts the riding-scheme list request. requestSchemes builds an empty parameter map, gets the
 * call from the shared API service and enqueues it asynchronously with the given callback. It
 * returns the call so the caller can track it.
 */
package com.ixnotia.app.home.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.home.model.RidingSchemeModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 骑行方案请求
 */
public class RidingSchemeRequest extends ContextHolder {

    public RidingSchemeRequest(Context context) {
        super(context);
    }

    //请求骑行方案集合
    public Call requestSchemes(ResultCallback<List<RidingSchemeModel>> resultCallback) {
        // The map is sent empty, because no parameters are added.
        HashMap<String, Object> map = Maps.newHashMap();
        Call<Result<List<RidingSchemeModel>>> call = ApiServiceFactory.getApiService().getRidingSchemes(map);
        call.enqueue(resultCallback);
        return call;
    }
}
