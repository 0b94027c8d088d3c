/*
 * Wraps the blacklist endpoints. Each method packs its arguments into a new parameter map and
 * builds the call from the service that ApiServiceFactory returns. It then enqueues the call so
 * the callback gets the outcome asynchronously, and returns that call to the caller.
 */
package com.ixnotia.app.im.api;

import android.content.Context;

import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class BlacklistApi extends ContextHolder {
    public BlacklistApi(Context context) {
        super(context);
    }


    /**
     * Sends the target id under the key blackUid. removeFromBlacklist uses the same key, so the
     * two must change together.
     */
    public Call addToBlacklist(int uid,ResultCallback<String> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("blackUid",uid);
        Call<Result<String>> call = ApiServiceFactory.getApiService().addBlacklist(params);
        // Retrofit runs an enqueued call off the calling thread. The call is returned already
        // started, and a Retrofit call can run only once, so callers must not execute it again.
        call.enqueue(callback);
        return call;
    }

    public Call removeFromBlacklist(int uid,ResultCallback<String> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("blackUid",uid);
        Call<Result<String>> call = ApiServiceFactory.getApiService().removeBlacklist(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * Both paging values go to the server unchanged, so a zero or negative offset or limit is sent
     * as given.
     */
    public Call getBlacklist(int offset,int limit,ResultCallback<ListModel<UserModel>> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("offset",offset);
        params.put("limit",limit);
        Call<Result<ListModel<UserModel>>> call = ApiServiceFactory.getApiService().getBlacklist(params);
        call.enqueue(callback);
        return call;
    }
}
