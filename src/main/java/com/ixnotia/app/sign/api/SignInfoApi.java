/*
 * Fetches the sign-in summary through the shared API service with an empty parameter map. It
 * enqueues the call with the caller's callback, then hands the same Call back.
 */
package com.ixnotia.app.sign.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.sign.model.SignInfoModel;

import java.util.HashMap;

import retrofit2.Call;

public class SignInfoApi extends ContextHolder {
  public SignInfoApi(Context context) {
    super(context);
  }

  public Call fetchSignInfo(ResultCallback<SignInfoModel> callback) {
    // The map stays empty, so the request carries no parameters added here.
    HashMap<String, Object> params = Maps.newHashMap();
    Call<Result<SignInfoModel>> call = ApiServiceFactory.getApiService().getSignInfo(params);
    call.enqueue(callback);
    return call;
  }
}
