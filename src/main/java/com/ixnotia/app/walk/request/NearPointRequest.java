/*
 * Wraps the nearby-point endpoints. Each method builds a parameter map, enqueues a Retrofit call
 * on the shared API service so the callback runs when it completes, and returns the Call. Points
 * can be fetched with or without an encoded timestamp, locked with encoded point data, unlocked or
 * rewarded by id, and the current point info can be fetched with no parameters.
 */
package com.ixnotia.app.walk.request;

import android.content.Context;
import android.text.TextUtils;

import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.walk.model.GainRewardModel;
import com.ixnotia.app.walk.model.LockPointModel;
import com.ixnotia.app.walk.model.NearPointsModel;
import com.ixnotia.app.walk.model.PointModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class NearPointRequest extends ContextHolder {

    public NearPointRequest(Context context) {
        super(context);
    }

    /**
     * lat and lng go into the map as boxed values, null included.
     */
    public Call queryNearPoints(Double lat, Double lng, String encodeTimestamp, ResultCallback<NearPointsModel> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        // the timestamp is optional here
        if (!TextUtils.isEmpty(encodeTimestamp)) {
            params.put("encodeTimestamp", encodeTimestamp);
        }
        Call<Result<NearPointsModel>> call = ApiServiceFactory.getApiService().getNearPoints(params);
        call.enqueue(callBack);
        return call;
    }

    /**
     * Unlike queryNearPoints, this always puts encodeTimestamp, even when it is null, and calls a
     * separate endpoint. The timestamp is the first argument here.
     */
    public Call queryNearPointsEncoded(String timeStamp, Double lat, Double lng, ResultCallback<NearPointsModel> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("encodeTimestamp",timeStamp);
        params.put("lat",lat);
        params.put("lng",lng);
        Call<Result<NearPointsModel>> call = ApiServiceFactory.getApiService().getNearPointsEncoded(params);
        call.enqueue(callBack);
        return call;
    }


    /**
     * Locks by encoded point data under "pointData" instead of an id, along with the position,
     * planned seconds and lock distance.
     */
    public Call lockPointWithData(Double lat, Double lng, String encodeData, int planTakeSeconds, int lockPointDistanceMeter, ResultCallback<LockPointModel> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("pointData", encodeData);
        params.put("planTakeSeconds", planTakeSeconds);
        params.put("lockPointDistanceMeter", lockPointDistanceMeter);
        Call<Result<LockPointModel>> call = ApiServiceFactory.getApiService().lockPointWithData(params);
        call.enqueue(callBack);
        return call;
    }

    /**
     * Sends only the id, with no coordinates; the raw callback and Call carry no typed result.
     */
    public Call unlockPointById(int pointId, ResultCallback callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", pointId);
        Call call = ApiServiceFactory.getApiService().unlockPointById(params);
        call.enqueue(callBack);
        return call;
    }

    /**
     * Sends the caller's position along with the id of the point to reward.
     */
    public Call gainRewardById(int pointId, Double lat, Double lng, ResultCallback<GainRewardModel> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("id", pointId);
        Call<Result<GainRewardModel>> call = ApiServiceFactory.getApiService().gainRewardById(params);
        call.enqueue(callBack);
        return call;
    }

    /**
     * The map is empty, so the request carries no parameters.
     */
    public Call queryPointInfo(ResultCallback<PointModel> callBack){
        HashMap<String, Object> params = new HashMap<>();
        Call<Result<PointModel>> call = ApiServiceFactory.getApiService().getPointInfo(params);
        call.enqueue(callBack);
        return call;
    }
}
