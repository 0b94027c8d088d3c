/*
 * Starts the request for gifted sign-in days. requestSignDays sends an empty parameter map through
 * the shared API service and enqueues the call with the caller's callback. It returns the call so
 * the presenter can track it.
 */
package com.ixnotia.app.home.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 签到奖励请求
 */
public class SignRewardRequest extends ContextHolder {

    public SignRewardRequest(Context context) {
        super(context);
    }

    //请求签到天数
    public Call requestSignDays(ResultCallback<List<Integer>> resultCallback) {
        // No parameters are added, so the request map is always empty.
        HashMap<String, Object> map = Maps.newHashMap();
        Call<Result<List<Integer>>> call = ApiServiceFactory.getApiService().getSignRewardDays(map);
        call.enqueue(resultCallback);
        return call;
    }
}
