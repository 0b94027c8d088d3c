/*
 * Loads one month's sign-in log for its view. It reads the month from the view, fetches the list
 * through MonthSignLogApi, and passes any non-null list to showMonthSignLog. The Call is
 * registered with addCall.
 */
package com.ixnotia.app.sign.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.sign.api.MonthSignLogApi;
import com.ixnotia.app.sign.contract.MonthSignLogContract;
import com.ixnotia.app.sign.model.MonthSignLogModel;

import java.util.List;

public class MonthSignLogPresenterImpl extends MonthSignLogContract.Presenter {
  MonthSignLogApi api;
  public MonthSignLogPresenterImpl(MonthSignLogContract.View view, Context context) {
    super(view, context);
    api = new MonthSignLogApi(context);
  }

  @Override public void loadMonthSignLog() {
    addCall(api.fetchMonthSignLog(getView().getMonthDay(),
        new ResultCallback<List<MonthSignLogModel>>(getView(), context) {
          @Override public void handleData(List<MonthSignLogModel> list) {
            // A null list is dropped with no message, so the view keeps what it already showed. An
            // empty list still reaches showMonthSignLog.
            if (list == null) return;
            getView().showMonthSignLog(list);
          }
          @Override public boolean shouldHandle(Result result) {
            return false;
          }
        }));
  }
}
