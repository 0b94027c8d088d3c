/*
 * Fetches the sign-in ranking list from the shared API service with no parameters, enqueues it so
 * the callback gets the list asynchronously, and returns the queued Call.
 */
package com.ixnotia.app.sign.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.sign.model.SignRankModel;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SignRankApi extends ContextHolder {
  public SignRankApi(Context context) {
    super(context);
  }

  public Call fetchSignRank(ResultCallback<List<SignRankModel>> callback) {
    HashMap<String, Object> params = Maps.newHashMap();
    // Null and empty lists are told apart from filled ones in SignRankPresenterImpl, not here.
    Call<Result<List<SignRankModel>>> call = ApiServiceFactory.getApiService().getSignRank(params);
    call.enqueue(callback);
    return call;
  }
}
