/*
 * Sends one page request for riding logs, with offset and limit always set, enqueuing it on the
 * shared API service.
 */
package com.ixnotia.app.statistics.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.model.RidingLogModel;

import java.util.Map;

import retrofit2.Call;

public class RidingLogRequest extends ContextHolder {
    public RidingLogRequest(Context context) {
        super(context);
    }

    public Call requestRidingLog(int offset, int limit, ResultCallback<ListModel<RidingLogModel>> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("offset", offset);
        params.put("limit", limit);
        // enqueue returns at once, and Retrofit delivers the response or failure to the callback
        // later. The Call is returned for the presenter's addCall.
        Call<Result<ListModel<RidingLogModel>>> call = ApiServiceFactory.getApiService().getRidingLogs(params);
        call.enqueue(callback);
        return call;
    }
}
