/*
 * Builds the request parameter maps for the ad list and ad detail endpoints, then starts each
 * Retrofit call asynchronously with the given callback. The Call is returned after it is enqueued,
 * so the caller can keep track of the request in flight.
 */
package com.ixnotia.app.ad.remote;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.ad.model.AdModel;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class AdRemote extends ContextHolder{
    public AdRemote(Context context) {
        super(context);
    }
    public Call fetchAdList(int homeTabType, int picSize, ResultCallback<List<AdModel>> callback) {
        // Parameter map from Maps.newHashMap(), filled with the request fields below.
        Map<String, Object> params = Maps.newHashMap();
        params.put("type", homeTabType);
        params.put("picSiz", picSize);
        Call<Result<List<AdModel>>> call=ApiServiceFactory.getApiService().getAdList(params);
        // enqueue returns at once, and the response later reaches the callback.
        call.enqueue(callback);
        return call;
    }

    public Call fetchAdDetail(int homeTabType, ResultCallback<AdModel> callback) {
        Map<String, Object> params = Maps.newHashMap();
        // The detail request sends only the tab type, with no picture size.
        params.put("type", homeTabType);
        Call<Result<AdModel>> call=ApiServiceFactory.getApiService().getAdDetail(params);
        call.enqueue(callback);
        return call;
    }
}
