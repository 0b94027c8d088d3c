/*
 * Posts a sign-in through the shared API service with an empty parameter map, enqueues it so the
 * callback hears the result later, and returns the queued Call.
 */
package com.ixnotia.app.sign.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.sign.model.SignResult;

import java.util.HashMap;

import retrofit2.Call;

public class SignApi extends ContextHolder {
  public SignApi(Context context) {
    super(context);
  }

  public Call postSign(ResultCallback<SignResult> callback) {
    HashMap<String, Object> params = Maps.newHashMap();
    // Each postSign call queues its own request, and the class keeps no state between calls.
    Call<Result<SignResult>> call = ApiServiceFactory.getApiService().sign(params);
    call.enqueue(callback);
    return call;
  }
}
