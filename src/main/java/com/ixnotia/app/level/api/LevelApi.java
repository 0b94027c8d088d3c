/*
 * Sends the level request for one sport and returns its Call. The sport number goes into a
 * one-entry map that becomes the JSON body of level/getLevelInfo, the call is enqueued at once
 * with the given callback, and the Call is handed back so the caller can keep track of it.
 */
package com.ixnotia.app.level.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.level.model.UserLevelInfoModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class LevelApi extends ContextHolder {
    public LevelApi(Context context) {
        super(context);
    }

    /**
     * The signed-in user's level in one sport, sent as "sportsType".
     */
    public Call getLevelInfo(int sportsType, ResultCallback<UserLevelInfoModel> callback) {
        // The key must match the server's field name; it becomes {"sportsType": n} in the body.
        Map<String, Object> map = Maps.newHashMap();
        map.put("sportsType", sportsType);
        Call<Result<UserLevelInfoModel>> call = ApiServiceFactory.getApiService().getLevelInfo(map);
        // enqueue runs the request off the main thread; the answer arrives through the callback,
        // not this method's return value.
        call.enqueue(callback);
        // Returned already enqueued; a Retrofit Call can run only once, so the caller must not
        // enqueue or execute it again.
        return call;
    }
}
