/*
 * Creates a payment order: createWxPayOrder puts the amount into a parameter map, gets the call
 * from ApiServiceFactory's service, enqueues it with the given callback and returns it so the
 * presenter can track it.
 */
package com.ixnotia.app.wallet.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.common.model.WXPayRequsetModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class WxPayRequest extends ContextHolder {

    public WxPayRequest(Context context) {
        super(context);
    }

    public Call createWxPayOrder(double amount, ResultCallback<WXPayRequsetModel> callback) {
        Map<String, Object> params = Maps.newHashMap();
        // Only the amount is sent, as a boxed double under the key amount.
        params.put("amount", amount);
        Call<Result<WXPayRequsetModel>> call = ApiServiceFactory.getApiService().createWxPayOrder(params);
        // Enqueued asynchronously; the WXPayRequsetModel reply arrives through the callback.
        call.enqueue(callback);
        return call;
    }

}
