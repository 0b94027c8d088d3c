/*
 * Requests the card list for one riding, with ridingId as the only parameter. The Retrofit call is
 * enqueued at once and its Call returned so the caller can keep it with its other calls.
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

public class ZdCardRequest  extends ContextHolder {
    public ZdCardRequest(Context context) {
        super(context);
    }

    /**
     * ridingId is not checked; any int, 0 included, is sent as given.
     */
    public Call requestZdCards(int ridingId,
                                      ResultCallback<List<ZdCardInfoModel>> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("ridingId", ridingId);
        Call<Result<List<ZdCardInfoModel>>> call = ApiServiceFactory.getApiService().getZdCardInfo(params);
        call.enqueue(callback);
        return call;
    }
}
