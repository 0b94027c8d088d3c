/*
 * Sends a password reset for a mobile number, carrying the verification code and the new password
 * twice, and enqueues the call with the caller's callback.
 */
package com.ixnotia.app.auth.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class ResetPasswordApi extends ContextHolder{

    public ResetPasswordApi(Context context) {
        super(context);
    }

    public Call resetPassword(String mobile, String verifyCode, String newPwd, String pwdRept, ResultCallback callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        params.put("newPwd", newPwd);
        // The parameter pwdRept is sent under the key newPwdRept. ResetPasswordPresenter hashes
        // both passwords before passing them in.
        params.put("newPwdRept", pwdRept);
        final Call call = ApiServiceFactory.getApiService().resetPassword(params);
        call.enqueue(callback);
        return call;
    }

}
