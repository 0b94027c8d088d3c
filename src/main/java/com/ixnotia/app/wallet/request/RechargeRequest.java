/*
 * Starts a recharge order: createRecharge puts the product code and amount into a parameter map,
 * gets the call from ApiServiceFactory, enqueues it with the given callback and returns the call
 * for the presenter to track.
 */
package com.ixnotia.app.wallet.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class RechargeRequest extends ContextHolder {

    public RechargeRequest(Context context) {
        super(context);
    }

    public Call createRecharge(int productCode, double amount, ResultCallback<String> callback) {
        Map<String, Object> params = Maps.newHashMap();
        // Keys are productCode and amount; the int and double go in boxed, unchanged.
        params.put("productCode", productCode);
        params.put("amount", amount);
        Call<Result<String>> call = ApiServiceFactory.getApiService().createRecharge(params);
        // Enqueued before returning, so the reply reaches the callback asynchronously.
        call.enqueue(callback);
        return call;
    }

}
