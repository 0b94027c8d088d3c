/*
 * Wraps five walk endpoints in the same pattern. Each method puts its arguments into a fresh
 * parameter map, asks ApiServiceFactory for the service, enqueues the call with the given callback
 * and returns the Call straight away. Results reach the caller only through the callback. The
 * totals and chart calls name a user through toUid. The two log lists take only offset and limit.
 */
package com.ixnotia.app.statistics.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.model.RouteLogListModel;
import com.ixnotia.app.statistics.model.WalkChartModel;
import com.ixnotia.app.statistics.model.WalkLogModel;
import com.ixnotia.app.statistics.model.WalkStatisticsDataModel;
import com.ixnotia.app.walk.model.RouteDataModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 徒步统计：累计数据、图表、全部徒步记录、路线徒步记录和一条路线的详情。
 */
public class WalkStatisticsRequest extends ContextHolder {
    public WalkStatisticsRequest(Context context) {
        super(context);
    }

    /**
     * toUid is the user whose totals are wanted; WalkStatisticsPresenterImpl passes the view's
     * user id.
     */
    public Call requestWalkStatistics(int toUid, ResultCallback<WalkStatisticsDataModel> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("toUid", toUid);
        Call<Result<WalkStatisticsDataModel>> call = ApiServiceFactory.getApiService().getWalkStatistics(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * A beforeDate of 0 is left out, as in the riding chart.
     */
    public Call requestWalkData(int dateType, int beforeDate, int toUid, ResultCallback<List<WalkChartModel>> callback) {
        Map<String, Object> params = Maps.newHashMap();
        // dateType is sent as the view's tab value, the same value WalkStatisticsPresenterImpl
        // uses to choose the label format.
        params.put("dateType", dateType);
        if (beforeDate != 0) {
            params.put("beforeDate", beforeDate);
        }
        params.put("toUid", toUid);
        Call<Result<List<WalkChartModel>>> call = ApiServiceFactory.getApiService().getWalkData(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * WalkLogPresenter treats offset 0 as the first page, and only there does an empty answer show
     * the empty view.
     */
    public Call requestWalkLogs(int offset, int limit, ResultCallback<ListModel<WalkLogModel>> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("offset", offset);
        params.put("limit", limit);
        Call<Result<ListModel<WalkLogModel>>> call = ApiServiceFactory.getApiService().getWalkLogs(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * Same paging keys as requestWalkLogs, but a different endpoint and item type,
     * RouteLogListModel.
     */
    public Call requestRouteLogs(int offset, int limit, ResultCallback<ListModel<RouteLogListModel>> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("offset", offset);
        params.put("limit", limit);
        Call<Result<ListModel<RouteLogListModel>>> call = ApiServiceFactory.getApiService().getRouteLogs(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * Answers with one RouteDataModel carrying the route's addresses, coordinates, distance and
     * time.
     */
    public Call requestRouteData(int routeId, ResultCallback<RouteDataModel> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("routeId", routeId);
        Call<Result<RouteDataModel>> call = ApiServiceFactory.getApiService().getRouteData(params);
        call.enqueue(callback);
        return call;
    }
}
