/*
 * Requests one page of score records from the shared API service, enqueues it with the caller's
 * callback, and returns the queued Call.
 */
package com.ixnotia.app.sign.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.sign.model.ScoreRecordModel;

import java.util.Map;

import retrofit2.Call;

public class ScoreRecordApi extends ContextHolder {
  public ScoreRecordApi(Context context) {
    super(context);
  }

  /**
   * Parameters are limit then offset. ScoreRecordPresenterImpl passes its start as the offset, so
   * a page of 20 after 40 rows is sent as limit 20, offset 40. Neither value is checked.
   */
  public Call fetchScoreRecords(int limit, int offset,ResultCallback<ListModel<ScoreRecordModel>> callback) {
    Map<String, Object> params = Maps.newHashMap();
    params.put("limit", limit);
    params.put("offset", offset);
    Call<Result<ListModel<ScoreRecordModel>>> call = ApiServiceFactory.getApiService().getScoreRecords(params);
    call.enqueue(callback);
    return call;
  }
}
