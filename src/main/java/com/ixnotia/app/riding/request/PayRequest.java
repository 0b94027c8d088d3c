/*
 * Builds the payment requests of a ride. Every method sends ridingSchemeId and deviceId, adds a
 * voucher id or secret key where its name says so, calls its own API endpoint, then enqueues the
 * Call and returns it. Paying and fetching pay info use separate endpoints with matching parameter
 * sets.
 */
package com.ixnotia.app.riding.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.PayResultModel;

import java.util.Map;

import retrofit2.Call;

public class PayRequest extends ContextHolder {
    public PayRequest(Context context) {
        super(context);
    }

    /**
     * Adds voucherId, so scheme 3, device 12 and voucher 5 send ridingSchemeId=3, deviceId=12 and
     * voucherId=5 to payByVoucher.
     */
    public Call requestPayByVoucher(int ridingSchemeId, int deviceId, int voucherId, ResultCallback<PayResultModel> resultCallback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("ridingSchemeId", ridingSchemeId);
        params.put("deviceId", deviceId);
        params.put("voucherId", voucherId);
        Call<Result<PayResultModel>> call = ApiServiceFactory.getApiService().payByVoucher(params);
        call.enqueue(resultCallback);
        return call;
    }

    /**
     * secretKey is put into the map unchanged and goes to payBySecretKey; requestPayInfoBySecret
     * uses the same three keys.
     */
    public Call requestPayBySecret(int ridingSchemeId, int deviceId, String secretKey, ResultCallback<PayResultModel> resultCallback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("ridingSchemeId", ridingSchemeId);
        params.put("deviceId", deviceId);
        params.put("secretKey", secretKey);
        Call<Result<PayResultModel>> call = ApiServiceFactory.getApiService().payBySecretKey(params);
        call.enqueue(resultCallback);
        return call;
    }

    /**
     * Sends only the two shared keys. requestPayInfo builds the identical map but calls getPayInfo
     * instead of pay.
     */
    public Call requestPay(int ridingSchemeId, int deviceId, ResultCallback<PayResultModel> resultCallback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("ridingSchemeId", ridingSchemeId);
        params.put("deviceId", deviceId);
        Call<Result<PayResultModel>> call = ApiServiceFactory.getApiService().pay(params);
        call.enqueue(resultCallback);
        return call;
    }

    public Call requestPayInfo(int ridingSchemeId, int deviceId, ResultCallback<PayResultModel> resultCallback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("ridingSchemeId", ridingSchemeId);
        params.put("deviceId", deviceId);
        Call<Result<PayResultModel>> call = ApiServiceFactory.getApiService().getPayInfo(params);
        call.enqueue(resultCallback);
        return call;
    }

    /**
     * Same parameters as requestPayBySecret, sent to getPayInfoBySecretKey.
     */
    public Call requestPayInfoBySecret(int ridingSchemeId, int deviceId, String secretKey, ResultCallback<PayResultModel> resultCallback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("ridingSchemeId", ridingSchemeId);
        params.put("deviceId", deviceId);
        params.put("secretKey", secretKey);
        Call<Result<PayResultModel>> call = ApiServiceFactory.getApiService().getPayInfoBySecretKey(params);
        call.enqueue(resultCallback);
        return call;
    }
}
