/*
 * Starts the balance fetch: fetchBalance builds an empty parameter map, gets the call from
 * ApiServiceFactory's service, enqueues it with the caller's callback and returns the call so the
 * presenter can track it.
 */
package com.ixnotia.app.wallet.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.wallet.model.BalanceModel;

import java.util.HashMap;

import retrofit2.Call;

public class BalanceRequest extends ContextHolder {

    public BalanceRequest(Context context) {
        super(context);
    }

    public Call fetchBalance(ResultCallback<BalanceModel> callback) {
        // Empty map: the balance request sends no parameters.
        HashMap<String, Object> params = Maps.newHashMap();
        Call<Result<BalanceModel>> call = ApiServiceFactory.getApiService().getBalance(params);
        // Retrofit's enqueue runs asynchronously, so the returned call is already in flight and
        // its result arrives through the callback.
        call.enqueue(callback);
        return call;
    }

}
