/*
 * Builds and sends the two requests behind the climbing and location screens. Each method fills a
 * parameter map, takes its Retrofit call from ApiServiceFactory's shared service and passes the
 * caller's ResultCallback to enqueue. It then returns the raw-typed call so the caller can keep
 * hold of it.
 */
package com.ixnotia.app.simplesports.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.simplesports.model.UserClimbingDataModel;
import com.ixnotia.app.simplesports.model.UserSportsLocationModel;

import java.util.Map;

import retrofit2.Call;

/**
 * The user's climbing plans and the places of a day's sport. Each call is enqueued before it is
 * returned.
 */
public class ClimbingApi extends ContextHolder {

    public ClimbingApi(Context context) {
        super(context);
    }

    public Call getClimbingData(ResultCallback<UserClimbingDataModel> callback) {
        // The climbing request takes no arguments, so the map is sent empty.
        Map<String, Object> params = Maps.newHashMap();
        Call<Result<UserClimbingDataModel>> call = ApiServiceFactory.getApiService().getUserClimbingData(params);
        call.enqueue(callback);
        return call;
    }

    public Call getLocations(int markerType, int dailyDate, int fromTag, ResultCallback<UserSportsLocationModel> callback) {
        Map<String, Object> params = Maps.newHashMap();
        // The marker type is sent under the key "type", for example 3 for stair climbing, as
        // LocationContract lists.
        params.put("type", markerType);
        params.put("dailyDate", dailyDate);
        params.put("fromTag", fromTag);
        Call<Result<UserSportsLocationModel>> call = ApiServiceFactory.getApiService().getSportsLocation(params);
        call.enqueue(callback);
        return call;
    }
}
