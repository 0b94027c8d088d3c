/*
 * Sends the paged request for DynamicModel lists, putting offset and limit into a parameter map
 * and enqueuing the call so the result arrives asynchronously.
 */
package com.ixnotia.app.rank.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.rank.model.DynamicModel;

import java.util.Map;

import retrofit2.Call;

public class DynamicListApi extends ContextHolder {
    public DynamicListApi(Context context) {
        super(context);
    }

    /**
     * The Call is enqueued before it is returned, so the caller only keeps it;
     * DynamicListPresenter hands it to addCall.
     */
    public Call getDynamicList(int offset, int limit, ResultCallback<ListModel<DynamicModel>> callback) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("offset", offset);
        map.put("limit", limit);
        final Call<Result<ListModel<DynamicModel>>> call = ApiServiceFactory.getApiService().requestDynamicList(map);
        call.enqueue(callback);
        return call;
    }
}
