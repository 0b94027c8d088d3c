/*
 * Wraps the walk screen endpoints on the shared API service: service areas and points around a
 * coordinate, lock, unlock and reward for a point id with the caller's position, point detail, the
 * point list and config. Each method builds a parameter map, enqueues the call so the result
 * arrives on the callback, and returns the Call so the caller can keep or cancel it.
 */
package com.ixnotia.app.walk.request;

import android.content.Context;

import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.walk.model.AreaModel;
import com.ixnotia.app.walk.model.GainRewardModel;
import com.ixnotia.app.walk.model.LockPointModel;
import com.ixnotia.app.walk.model.PointModel;
import com.ixnotia.app.walk.model.PointsModel;
import com.ixnotia.app.walk.model.UnlockPointModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class WalkRequest extends ContextHolder {

    public WalkRequest(Context context) {
        super(context);
    }

    /**
     * The coordinates are boxed Doubles and go into the map as given, null included.
     */
    public Call queryServiceArea(Double lat, Double lng, ResultCallback<List<AreaModel>> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        Call<Result<List<AreaModel>>> call = ApiServiceFactory.getApiService().getServiceArea(params);
        call.enqueue(callBack);
        return call;
    }

    public Call queryPoints(Double lat, Double lng, ResultCallback<PointsModel> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        Call<Result<PointsModel>> call = ApiServiceFactory.getApiService().getPoints(params);
        call.enqueue(callBack);
        return call;
    }

    /**
     * Uses the same keys as NearPointRequest.lockPointWithData, except that the point is named by
     * "id" instead of "pointData".
     */
    public Call lockPoint(Double lat, Double lng, int pointId, int planTakeSeconds, int lockPointDistanceMeter, ResultCallback<LockPointModel> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("id", pointId);
        params.put("planTakeSeconds", planTakeSeconds);
        params.put("lockPointDistanceMeter", lockPointDistanceMeter);
        Call<Result<LockPointModel>> call = ApiServiceFactory.getApiService().lockPoint(params);
        call.enqueue(callBack);
        return call;
    }

    /**
     * Unlike NearPointRequest.unlockPointById, this also sends the coordinates and returns a typed
     * UnlockPointModel.
     */
    public Call unlockPoint(Double lat, Double lng, int pointId, ResultCallback<UnlockPointModel> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("id", pointId);
        Call<Result<UnlockPointModel>> call = ApiServiceFactory.getApiService().unlockPoint(params);
        call.enqueue(callBack);
        return call;
    }

    /**
     * Has the same parameters as unlockPoint but a different endpoint and a GainRewardModel
     * result.
     */
    public Call gainReward(Double lat, Double lng, int pointId, ResultCallback<GainRewardModel> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("id", pointId);
        Call<Result<GainRewardModel>> call = ApiServiceFactory.getApiService().gainReward(params);
        call.enqueue(callBack);
        return call;
    }

    /**
     * The point id goes under "pointId" here, while lock, unlock and reward send it as "id".
     */
    public Call queryPointDetail(Double lat, Double lng, int pointId, ResultCallback<PointModel> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("lat",lat);
        params.put("lng",lng);
        params.put("pointId",pointId);
        Call<Result<PointModel>> call = ApiServiceFactory.getApiService().getPointDetail(params);
        call.enqueue(callBack);
        return call;
    }

    /**
     * Sends an empty map; the result is typed as a single PointModel.
     */
    public Call queryPointList(ResultCallback<PointModel> callBack) {
        HashMap<String, Object> parmas = new HashMap<>();
        Call<Result<PointModel>> call = ApiServiceFactory.getApiService().getPointList(parmas);
        call.enqueue(callBack);
        return call;
    }

    /**
     * Sends an empty map, and the config comes back as a raw Map, so its keys and value types are
     * not checked here.
     */
    public Call queryConfig(ResultCallback<Map> callBack) {
        HashMap<String, Object> params = new HashMap<>();
        Call<Result<Map>> call = ApiServiceFactory.getApiService().getConfig(params);
        call.enqueue(callBack);
        return call;

    }
}
