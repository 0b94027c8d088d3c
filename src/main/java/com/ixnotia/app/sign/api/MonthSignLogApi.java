/*
 * Requests the sign-in log for one month from the shared API service, with monthDay as its only
 * parameter. The call is enqueued so the callback receives the list later, and the returned Call
 * is the one already queued.
 */
package com.ixnotia.app.sign.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.sign.model.MonthSignLogModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class MonthSignLogApi extends ContextHolder {
  public MonthSignLogApi(Context context) {
    super(context);
  }

  public Call fetchMonthSignLog(int monthDay, ResultCallback<List<MonthSignLogModel>> callback) {
    Map<String ,Object> params = Maps.newHashMap();
    // monthDay is boxed and passed through as given; no range is checked here.
    params.put("monthDay", monthDay);
    Call<Result<List<MonthSignLogModel>>> call = ApiServiceFactory.getApiService().getMonthSignLog(params);
    call.enqueue(callback);
    return call;
  }
}
