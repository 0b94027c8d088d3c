/*
 * Asks the API to open the card identified by relationId, the only parameter, and delivers an
 * OpenCardResultModel to the callback.
 */
package com.ixnotia.app.riding.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.OpenCardResultModel;

import java.util.Map;

import retrofit2.Call;

public class OpenCardRequest extends ContextHolder {
    public OpenCardRequest(Context context) {
        super(context);
    }

    public Call requestOpenCard(int relationId, ResultCallback<OpenCardResultModel> resultCallback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("relationId", relationId);
        Call<Result<OpenCardResultModel>> call = ApiServiceFactory.getApiService().openCard(params);
        call.enqueue(resultCallback);
        // The returned Call is already enqueued, so it may be cancelled but not enqueued or
        // executed again.
        return call;
    }
}
