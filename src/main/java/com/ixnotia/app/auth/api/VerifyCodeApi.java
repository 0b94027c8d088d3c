/*
 * Wraps the three SMS verification endpoints: sending a code, sending a code on a given channel,
 * and checking a code. Each method fills a parameter map, enqueues the call asynchronously and
 * returns it.
 */
package com.ixnotia.app.auth.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class VerifyCodeApi extends ContextHolder {

    public VerifyCodeApi(Context context) {
        super(context);
    }

    /**
     * Only mobile is sent. VerifyCodePresenter.checkMobile uses this call and reads result code
     * 2004 to decide what it reports to the view.
     */
    public Call sendSmsCode(String mobile, ResultCallback callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("mobile", mobile);
        final Call call = ApiServiceFactory.getApiService().sendCode(params);
        call.enqueue(callback);
        return call;
    }

    public Call sendSmsCodeByChannel(String mobile, int channel, ResultCallback callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("mobile", mobile);
        // The channel goes under the key channle, the same key that verifySmsCode uses.
        params.put("channle", channel);
        final Call call = ApiServiceFactory.getApiService().sendCodeByChannel(params);
        call.enqueue(callback);
        return call;
    }

    public Call verifySmsCode(String mobile, String code, int channel, ResultCallback callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("mobile", mobile);
        params.put("verifyCode", code);
        params.put("channle", channel);
        final Call call = ApiServiceFactory.getApiService().verifyCode(params);
        call.enqueue(callback);
        return call;
    }
}
