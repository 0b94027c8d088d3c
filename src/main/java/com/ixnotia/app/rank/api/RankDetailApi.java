/*
 * Sends the request that carries a target user id, a date and a riding daily id, enqueued so the
 * result reaches the given callback.
 */
package com.ixnotia.app.rank.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class RankDetailApi extends ContextHolder {
    public RankDetailApi(Context context) {
        super(context);
    }

    /**
     * The keys are sent as "toUid", "daliyDate" and "ridingDaliyId" exactly as spelled here; the
     * Call is returned after it has been enqueued.
     */
    public Call getRankDetail(int uid, int dailyDate, int ridingDaliyId, ResultCallback callback) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("toUid", uid);
        map.put("daliyDate", dailyDate);
        map.put("ridingDaliyId", ridingDaliyId);
        final Call call = ApiServiceFactory.getApiService().requestRankDetail(map);
        call.enqueue(callback);
        return call;
    }
}
