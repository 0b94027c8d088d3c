/*
 * Requests the simple-sports amount from the shared API service for one sport type. The call is
 * enqueued at once and also returned, so AmountPresenter can pass it to addCall.
 */
package com.ixnotia.app.simplesports.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class AmountApi  extends ContextHolder{

    public AmountApi(Context context){
        super(context);
    }


    /**
     * type is the only parameter sent. AmountPresenter passes the view's sports type.
     */
    public Call getAmount(int type, ResultCallback<Map<String,Object>> resultCallback){
        Map<String, Object> prams = Maps.newHashMap();
        prams.put("type",type);

        Call<Result<Map<String,Object>>> call= ApiServiceFactory
                .getApiService()
                .getSimpleSportsAmount(prams);
        call.enqueue(resultCallback);
        return call;
    }
}
