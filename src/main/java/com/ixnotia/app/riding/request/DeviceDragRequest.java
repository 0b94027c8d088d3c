/*
 * Fetches the list of DeviceDragModel for one riding scheme, with the scheme id as the request's
 * single parameter.
 */
package com.ixnotia.app.riding.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.DeviceDragModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class DeviceDragRequest extends ContextHolder {
    public DeviceDragRequest(Context context) {
        super(context);
    }

    /**
     * Enqueues immediately and returns the live Call. The result or failure reaches resultCallback
     * asynchronously, and cancelling the returned Call is how a caller stops it.
     */
    public Call requestDeviceDrag(int ridingSchemeId, ResultCallback<List<DeviceDragModel>> resultCallback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("ridingSchemeId", ridingSchemeId);
        Call<Result<List<DeviceDragModel>>> call = ApiServiceFactory.getApiService().getDeviceDrags(params);
        call.enqueue(resultCallback);
        return call;
    }
}
