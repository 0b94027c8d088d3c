/*
 * Sends the two sports statistics queries, a summary and a per-period series. Both use the user id
 * held in MyApplication.authModel rather than a uid given by the caller. Each builds a parameter
 * map, enqueues the Retrofit call and returns it.
 */
package com.ixnotia.app.statistics.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.model.SimpleSportStatisticsModel;
import com.ixnotia.app.statistics.model.SimpleSportsDataModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SimpleSportsDataRequest extends ContextHolder {
    public SimpleSportsDataRequest(Context context) {
        super(context);
    }

    public Call requestSportsStatistics(int exerciesType,
                                  ResultCallback<SimpleSportStatisticsModel> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("type", exerciesType);
        // MyApplication.authModel and its user info must be non-null when this runs, or this line
        // throws NullPointerException.
        params.put("toUid", MyApplication.authModel.getUserInfo().getId());
        Call<Result<SimpleSportStatisticsModel>> call = ApiServiceFactory.getApiService().getSimpleSportStatistics(params);
        call.enqueue(callback);
        return call;
    }

    public Call requestSportsData(int dateType, int beforeDate, int step, int exerciesType,
                                  ResultCallback<List<SimpleSportsDataModel>> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("dateType", dateType);
        params.put("toUid", MyApplication.authModel.getUserInfo().getId());
        // A zero beforeDate or step is left out of the map, while type, dateType and toUid are
        // always sent.
        if (beforeDate != 0) {
            params.put("beforeDate", beforeDate);
        }
        if (step != 0) {
            params.put("step", step);
        }
        params.put("type", exerciesType);
        Call<Result<List<SimpleSportsDataModel>>> call = ApiServiceFactory.getApiService().getSimpleSportsData(params);
        // The call is already enqueued when returned, so the caller only keeps it and must not
        // start it again.
        call.enqueue(callback);
        return call;
    }
}
