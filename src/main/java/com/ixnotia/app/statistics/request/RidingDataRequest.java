/*
 * Builds the query map for riding chart data, enqueues it on the shared API service, and returns
 * the Call so the caller can register it.
 */
package com.ixnotia.app.statistics.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.model.RidingDataModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class RidingDataRequest extends ContextHolder {
    public RidingDataRequest(Context context) {
        super(context);
    }

    public Call requestRidingData(int dateType, int beforeDate, int step, int toUid,
                                  ResultCallback<List<RidingDataModel>> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("dateType", dateType);
        // beforeDate and step are sent only when nonzero, and 0 leaves the key out. For example,
        // beforeDate 0 with step 7 sends dateType, step and toUid.
        if (beforeDate != 0) {
            params.put("beforeDate", beforeDate);
        }
        if (step != 0) {
            params.put("step", step);
        }
        params.put("toUid", toUid);
        Call<Result<List<RidingDataModel>>> call = ApiServiceFactory.getApiService().getRidingData(params);
        call.enqueue(callback);
        return call;
    }
}
