/*
 * Uploads one finished simple-sports result to the API service and enqueues the call. It returns
 * the call so UpdateDataPresenter can register it with addCall.
 */
package com.ixnotia.app.simplesports.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.simplesports.model.UpdateDataResultModel;

import java.util.Map;

import retrofit2.Call;

public class UpdateDataApi extends ContextHolder {

    public UpdateDataApi(Context context) {
        super(context);
    }

    public Call updateData(int dailyDate, int takingTime, int count, int type, String securityKey, ResultCallback<UpdateDataResultModel> resultCallback) {

        Map<String, Object> prams = Maps.newHashMap();
        // A dailyDate of 0 is left out of the request, while every other field is always sent,
        // including securityKey as given. UpdateDataPresenter fills dailyDate from the view's
        // group index.
        if (dailyDate != 0) {
            prams.put("dailyDate", dailyDate);
        }
        prams.put("takingTime", takingTime);
        prams.put("count", count);
        prams.put("type", type);
        prams.put("securityKey", securityKey);

        Call<Result<UpdateDataResultModel>> call = ApiServiceFactory
                .getApiService()
                .uploadSimpleSportsData(prams);
        call.enqueue(resultCallback);
        return call;
    }

}
