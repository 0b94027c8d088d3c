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
     * dailyDate is sent as the page size ("limit") and dailyDate2 as the date. A dailyDate2 of 0
     * leaves the date key out entirely.
     */
    public Call getRankListByDate(int offset, int dailyDate, int dailyDate2, ResultCallback<RankListModel> callback) {
        Map<String, Object> map = Maps.newHashMap();
        if (dailyDate2 != 0) {
            map.put("daliyDate", dailyDate2);
        }
        map.put("offset", offset);
        map.put("limit", dailyDate);
        final Call<Result<RankListModel>> call = ApiServiceFactory.getApiService().requestDailyRankList(map);
        call.enqueue(callback);
        return call;
    }

    /**
     * This matches getRankListByDate, plus groupId, which is always sent, even when it is 0.
     */
    public Call getRankListByGroup(int offset, int dailyDate, int dailyDate2, int groupId, ResultCallback<RankListModel> callback) {
        Map<String, Object> map = Maps.newHashMap();
        if (dailyDate2 != 0) {
            map.put("daliyDate", dailyDate2);
        }
        map.put("offset", offset);
        map.put("limit", dailyDate);
        map.put("groupId", groupId);
        final Call<Result<RankListModel>> call = ApiServiceFactory.getApiService().requestGroupRankList(map);
        call.enqueue(callback);
        return call;
    }

    /**
     * No date key is sent. Here dailyDate2 is the page size, sent as "limit".
     */
    public Call getRankListAll(int offset, int dailyDate2, ResultCallback<RankListModel> callback) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("offset", offset);
        map.put("limit", dailyDate2);
        final Call<Result<RankListModel>> call = ApiServiceFactory.getApiService().requestTotalRankList(map);
        call.enqueue(callback);
        return call;
    }
}
