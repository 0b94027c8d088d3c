/*
 * Offers two share-info fetches: requestShare with no parameters, and requestRelationShare for one
 * item named by relationId and type. Each one builds its map, enqueues the call with the caller's
 * callback and returns it.
 */
package com.ixnotia.app.share.request;

import android.content.Context;

import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.share.model.ShareModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ShareRequest extends ContextHolder{


    public ShareRequest(Context context) {
        super(context);
    }

    /**
     * Sends getShareInfo with an empty map; the response reaches the callback typed as ShareModel.
     */
    public Call requestShare(ResultCallback<ShareModel> callback){
        HashMap<String, Object> params = new HashMap<>();
        Call<Result<ShareModel>> request = ApiServiceFactory.getApiService().getShareInfo(params);

        request.enqueue(callback);

        return request;
    }

    public Call requestRelationShare(String relationId, int type, ResultCallback<ShareModel> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("relationId", relationId);
        // The int is boxed to Integer, and a null relationId is still put in the map.
        params.put("type", type);
        Call<Result<ShareModel>> request = ApiServiceFactory.getApiService().getRelationShareInfo(params);

        request.enqueue(callback);

        return request;
    }
}
