/*
 * Fetches one user's profile by id. It builds the parameter map, enqueues the call from
 * ApiServiceFactory's service with the callback and returns the started call.
 */
package com.ixnotia.app.im.api;

import android.content.Context;

import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class UserApi extends ContextHolder {
    public UserApi(Context context) {
        super(context);
    }

    /**
     * The id travels under the key targetUid. The UserModel reaches the callback asynchronously,
     * after this method has returned.
     */
    public Call getUserInfo(int targetUid, ResultCallback<UserModel> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("targetUid",targetUid);
        Call<Result<UserModel>> call = ApiServiceFactory.getApiService().getUserInfo(params);
        call.enqueue(callback);
        return call;
    }
}
