/*
 * Each method copies its arguments into a new parameter map under the server's field names, builds
 * the call from ApiServiceFactory's service with the caller's callback, and returns the Call so a
 * presenter can keep it for cancelling. No argument is checked here; the presenters do the checks.
 */
package com.ixnotia.app.wallet.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.wallet.model.FrozenInfoModel;

import java.util.Map;

import retrofit2.Call;

/**
 * Requests of the frozen withdrawal: apply (freeze an amount), withdraw a frozen amount to Alipay,
 * give a frozen withdrawal up. Each call is enqueued before it is returned.
 */
public class FrozenWithdrawRequest extends ContextHolder {

    public FrozenWithdrawRequest(Context context) {
        super(context);
    }

    public Call applyWithdraw(double amount, String secretKey, ResultCallback<FrozenInfoModel> callback) {
        Map<String, Object> params = Maps.newHashMap();
        // The amount goes in as the double it was given, with no rounding.
        params.put("amount", amount);
        params.put("secretKey", secretKey);
        Call<Result<FrozenInfoModel>> call = ApiServiceFactory.getApiService().applyWithdraw(params);
        call.enqueue(callback);
        return call;
    }

    public Call withdrawFrozen(int frozenId, String secretKey, String alipayAccount, String realName,
                               ResultCallback<Object> callback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("frozenId", frozenId);
        params.put("secretKey", secretKey);
        // The map keys differ from the parameter names: the account goes under withdrawAccount and
        // the real name under withdrawRealName.
        params.put("withdrawAccount", alipayAccount);
        params.put("withdrawRealName", realName);
        Call<Result<Object>> call = ApiServiceFactory.getApiService().withdrawFrozen(params);
        call.enqueue(callback);
        return call;
    }

    public Call giveUpWithdraw(int frozenId, String secretKey, ResultCallback<Object> callback) {
        Map<String, Object> params = Maps.newHashMap();
        // Same two keys as withdrawFrozen, without the payout fields.
        params.put("frozenId", frozenId);
        params.put("secretKey", secretKey);
        Call<Result<Object>> call = ApiServiceFactory.getApiService().giveUpWithdraw(params);
        call.enqueue(callback);
        return call;
    }
}
