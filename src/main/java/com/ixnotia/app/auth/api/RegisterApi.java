/*
 * Sends the sign-up request with mobile, verification code and password, enqueues it
 * asynchronously and returns the Retrofit call. The callback receives the resulting AuthModel.
 */
package com.ixnotia.app.auth.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.ixnotia.app.auth.model.AuthModel;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class RegisterApi extends ContextHolder {

    public RegisterApi(Context context) {
        super(context);
    }

    public Call register(String mobile, String verifyCode, String pwd, String inviteCode, ResultCallback<AuthModel> callback){
        Map<String, Object> params = Maps.newHashMap();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        params.put("pwd", pwd);
        // inviteCode is optional. A null or empty value leaves the key out, and RegisterPresenter
        // always passes null here.
        if(!TextUtils.isEmpty(inviteCode)){
            params.put("inviteCode", inviteCode);
        }
        final Call<Result<AuthModel>> call = ApiServiceFactory.getApiService().register(params);
        call.enqueue(callback);
        return call;
    }

}
