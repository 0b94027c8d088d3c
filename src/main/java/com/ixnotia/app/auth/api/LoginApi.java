/*
 * Builds the request bodies for the two login endpoints, password and token, and sends each one
 * asynchronously through the shared API service. Each method puts its arguments into a
 * string-keyed map, enqueues the Retrofit call with the caller's callback and returns the call so
 * the caller can keep track of it.
 */
package com.ixnotia.app.auth.api;

import android.content.Context;

import com.ixnotia.app.auth.model.AuthModel;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LoginApi extends ContextHolder {

    public LoginApi(Context context) {
        super(context);
    }

    /**
     * pwd is sent exactly as given. LoginPresenter passes an MD5 hash of the typed password.
     */
    public Call loginWithPassword(String mobile, String pwd, ResultCallback<AuthModel> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        final Call<Result<AuthModel>> call = ApiServiceFactory.getApiService().login(params);
        call.enqueue(callback);
        return call;
    }

    public Call loginWithToken(String loginToken, int uid, ResultCallback<AuthModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginToken", loginToken);
        params.put("uid", uid);
        final Call<Result<AuthModel>> call = ApiServiceFactory.getApiService().loginByToken(params);
        call.enqueue(callback);
        return call;
    }

}
