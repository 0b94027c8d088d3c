/*
 * Reports the progress of the ride identified by idKey and receives a RidingUpdateResult.
 */
package com.ixnotia.app.riding.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.RidingUpdateResult;

import java.util.Map;

import retrofit2.Call;

public class RidingUpdateRequest extends ContextHolder {
    public RidingUpdateRequest(Context context) {
        super(context);
    }

    /**
     * Each argument is sent under its own parameter name, and exCal is the only double. A call
     * with 600, 2500, 1 and 85.5 sends actualTakingTime=600, ridingMeters=2500, ridingStatus=1 and
     * exCal=85.5 alongside idKey.
     */
    public Call requestRidingUpdate(String idKey, int actualTakingTime, int ridingMeters, int ridingStatus, double exCal, ResultCallback<RidingUpdateResult> resultCallback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("idKey", idKey);
        params.put("actualTakingTime", actualTakingTime);
        params.put("ridingMeters", ridingMeters);
        params.put("ridingStatus", ridingStatus);
        params.put("exCal", exCal);
        Call<Result<RidingUpdateResult>> call = ApiServiceFactory.getApiService().updateRiding(params);
        call.enqueue(resultCallback);
        return call;
    }
}
