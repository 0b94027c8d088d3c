/*
 * Sends a withdrawal: submitWithdraw maps amount, real name, secret key and account onto request
 * keys, gets the call from ApiServiceFactory's withdraw, enqueues it with the given callback and
 * returns it.
 */
package com.ixnotia.app.wallet.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class WithdrawRequest extends ContextHolder {

    public WithdrawRequest(Context context) {
        super(context);
    }

    public Call submitWithdraw(double amount, String realName, String secretKey, String alipayAccount, ResultCallback callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("amount", amount);
        // Key names differ from the argument names: realName goes out as withdrawRealName and the
        // account argument as withdrawAccount.
        params.put("withdrawRealName", realName);
        params.put("secretKey", secretKey);
        params.put("withdrawAccount", alipayAccount);
        // The call and callback are raw types, matching the presenter, which ignores the reply's
        // payload.
        Call call = ApiServiceFactory.getApiService().withdraw(params);
        call.enqueue(callback);
        return call;
    }

}
