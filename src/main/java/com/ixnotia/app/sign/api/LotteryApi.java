/*
 * Starts the three lottery requests through the shared API service: the draw result and the rules
 * with no parameters, and one card looked up by its key. Each method builds a parameter map,
 * enqueues the Retrofit call with the given callback so it runs asynchronously, and returns the
 * same Call to the caller.
 */
package com.ixnotia.app.sign.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.sign.model.LotteryCardModel;
import com.ixnotia.app.sign.model.LotteryResultModel;
import com.ixnotia.app.sign.model.LotteryRulesModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LotteryApi extends ContextHolder {
  public LotteryApi(Context context) {
    super(context);
  }

  public Call fetchLotteryResult(ResultCallback<LotteryResultModel> callback) {
    HashMap<String,Object> params = Maps.newHashMap();
    Call<Result<LotteryResultModel>> call = ApiServiceFactory.getApiService().getLotteryResult(params);
    // enqueue returns at once, and the callback hears the outcome later.
    call.enqueue(callback);
    return call;
  }

  public Call fetchLotteryRules(ResultCallback<LotteryRulesModel> callback) {
    HashMap<String,Object> params = Maps.newHashMap();
    Call<Result<LotteryRulesModel>> call = ApiServiceFactory.getApiService().getLotteryRules(params);
    call.enqueue(callback);
    return call;
  }

  public Call fetchLotteryCard(String cardKey, ResultCallback<LotteryCardModel> callback) {
    Map<String, Object> params = Maps.newHashMap();
    // The key is stored under skey unchanged, including a null key.
    params.put("skey", cardKey);
    Call<Result<LotteryCardModel>> call = ApiServiceFactory.getApiService().getLotteryCard(params);
    call.enqueue(callback);
    return call;
  }
}
