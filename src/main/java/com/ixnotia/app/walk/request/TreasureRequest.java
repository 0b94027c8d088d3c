/*
 * Each query puts offset and limit in a new parameter map, builds the matching call from
 * ApiServiceFactory's service, enqueues it with the caller's callback and returns the Call at
 * once, so the caller can keep it and cancel it before the answer.
 */
package com.ixnotia.app.walk.request;

import android.content.Context;

import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.walk.model.TreasureModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * “我的宝藏”的两个分页列表：徒步得到的红包和 ZD 卡。
 */
public class TreasureRequest extends ContextHolder {

    public TreasureRequest(Context context) {
        super(context);
    }

    public Call queryRedPackets(int offset, int limit, ResultCallback<ListModel<TreasureModel>> callBack) {
        Map<String, Object> params = new HashMap<>();
        // Offset and limit are passed through unchanged; the presenters treat offset 0 as the
        // first page.
        params.put("offset", offset);
        params.put("limit", limit);
        Call<Result<ListModel<TreasureModel>>> call = ApiServiceFactory.getApiService().getTreasureRedPackets(params);
        call.enqueue(callBack);
        return call;
    }

    public Call queryZdCards(int offset, int limit, ResultCallback<ListModel<TreasureModel>> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        // Only the endpoint differs from queryRedPackets.
        Call<Result<ListModel<TreasureModel>>> call = ApiServiceFactory.getApiService().getTreasureZdCards(params);
        call.enqueue(callBack);
        return call;
    }
}
