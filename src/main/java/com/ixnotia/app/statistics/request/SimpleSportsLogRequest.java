/*
 * Requests one page of sports logs for an exercise type; type, offset and limit are always sent.
 */
package com.ixnotia.app.statistics.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.model.SimpleSportsLogModel;

import java.util.Map;

import retrofit2.Call;

public class SimpleSportsLogRequest extends ContextHolder {
    public SimpleSportsLogRequest(Context context) {
        super(context);
    }

    public Call requestSportsLog(int exerciseType, int offset, int limit,
                           ResultCallback<ListModel<SimpleSportsLogModel>> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("type", exerciseType);
        params.put("offset", offset);
        params.put("limit", limit);
        Call<Result<ListModel<SimpleSportsLogModel>>> call = ApiServiceFactory.getApiService().getSimpleSportsLogs(params);
        // The Call is enqueued before it is returned, so the caller keeps it only for tracking and
        // does not start it.
        call.enqueue(callback);
        return call;
    }
}
