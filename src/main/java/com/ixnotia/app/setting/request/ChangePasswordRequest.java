/*
 * Builds the parameter map for a password change, enqueues the updatePwd call from
 * ApiServiceFactory's service and returns the Call so the caller can keep it.
 */
package com.ixnotia.app.setting.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class ChangePasswordRequest extends ContextHolder{

    public ChangePasswordRequest(Context context) {
        super(context);
    }

    public Call changePassword(String oldPassword, String newPassword, ResultCallback resultCallback){
        Map<String, Object> params = Maps.newHashMap();
        // The "pwd" and "newPwd" keys carry whatever strings the caller passes;
        // ChangePasswordPresenter passes MD5 digests.
        params.put("pwd", oldPassword);
        params.put("newPwd", newPassword);
        Call call = ApiServiceFactory.getApiService().updatePwd(params);
        // enqueue runs the request asynchronously and delivers the response to resultCallback; the
        // returned Call can later cancel it.
        call.enqueue(resultCallback);

        return call;
    }
}
