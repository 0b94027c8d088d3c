/*
 * Fetches a list of ZdCardModel for the given planTakingTime and ridingMeters.
 */
package com.ixnotia.app.riding.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.ZdCardModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ZdCardRequest extends ContextHolder {
    public ZdCardRequest(Context context) {
        super(context);
    }

    public Call requestZdCards(int planTakingTime, int ridingMeters, ResultCallback<List<ZdCardModel>> resultCallback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("planTakingTime", planTakingTime);
        params.put("ridingMeters", ridingMeters);
        // rewardFlag is fixed at 1 on every call, so no caller can request another value; only the
        // other two keys vary.
        params.put("rewardFlag", 1);
        Call<Result<List<ZdCardModel>>> call = ApiServiceFactory.getApiService().getZdCards(params);
        call.enqueue(resultCallback);
        // Returned already enqueued. Cancel it to stop the request, since Retrofit allows each
        // Call only one execution.
        return call;
    }
}
