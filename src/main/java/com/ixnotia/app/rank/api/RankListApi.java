/*
 * Builds and enqueues the three ranking list requests, daily, by group and total, each paged by
 * offset and limit. Every method returns the already enqueued Call so a presenter can keep track
 * of it.
 */
package com.ixnotia.app.rank.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.rank.model.RankListModel;

import java.util.Map;

import retrofit2.Call;

public class RankListApi extends ContextHolder {
    public RankListApi(Context context) {
        super(context);
    }

    /**
     * pageSize is sent as "limit" and dailyDate as the date. A dailyDate of 0 leaves the date key
     * out entirely.
     */
    public Call getRankListByDate(int offset, int pageSize, int dailyDate, ResultCallback<RankListModel> callback) {
        Map<String, Object> map = Maps.newHashMap();
        if (dailyDate != 0) {
            map.put("daliyDate", dailyDate);
        }
        map.put("offset", offset);
        map.put("limit", pageSize);
        // The map goes to the daily endpoint; the other two methods differ only in endpoint and
        // keys.
        final Call<Result<RankListModel>> call = ApiServiceFactory.getApiService().requestDailyRankList(map);
        call.enqueue(callback);
        return call;
    }

    /**
     * Follows the same date rule as getRankListByDate, leaving "daliyDate" out when it is 0, and
     * always adds groupId. Example: offset 20, pageSize 10, dailyDate 0, groupId 5 sends offset
     * 20, limit 10 and groupId 5 only.
     */
    public Call getRankListByGroup(int offset, int pageSize, int dailyDate, int groupId, ResultCallback<RankListModel> callback) {
        Map<String, Object> map = Maps.newHashMap();
        if (dailyDate != 0) {
            map.put("daliyDate", dailyDate);
        }
        map.put("offset", offset);
        map.put("limit", pageSize);
        map.put("groupId", groupId);
        final Call<Result<RankListModel>> call = ApiServiceFactory.getApiService().requestGroupRankList(map);
        call.enqueue(callback);
        return call;
    }

    /**
     * No date key is sent. pageSize is sent as "limit".
     */
    public Call getRankListAll(int offset, int pageSize, ResultCallback<RankListModel> callback) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("offset", offset);
        map.put("limit", pageSize);
        final Call<Result<RankListModel>> call = ApiServiceFactory.getApiService().requestTotalRankList(map);
        call.enqueue(callback);
        return call;
    }
}
