/*
 * Builds a fresh parameter map for each of the two ZD card calls and enqueues the call with the
 * caller's callback. It returns the Call at once, before any answer, so the data arrives only
 * through the callback.
 */
package com.ixnotia.app.statistics.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.model.ZdCardInfoModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * ZD 卡：一次路线徒步得到的卡片，以及打开一张卡片。
 */
public class RouteCardRequest extends ContextHolder {
    public RouteCardRequest(Context context) {
        super(context);
    }

    public Call requestRouteCards(int routeId, ResultCallback<List<ZdCardInfoModel>> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("routeId", routeId);
        Call<Result<List<ZdCardInfoModel>>> call = ApiServiceFactory.getApiService().getRouteZdCards(params);
        // enqueue runs the request asynchronously, so handleData in the callback runs later, after
        // this method has returned.
        call.enqueue(callback);
        return call;
    }

    public Call openCard(int relationId, ResultCallback<ZdCardInfoModel> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("relationId", relationId);
        Call<Result<ZdCardInfoModel>> call = ApiServiceFactory.getApiService().openZdCard(params);
        call.enqueue(callback);
        return call;
    }
}
