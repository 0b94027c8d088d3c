/*
 * Pages score records into a list view. onEvent fetches records starting at start with the given
 * limit, then shows either the page or the empty view.
 */
package com.ixnotia.app.sign.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.sign.api.ScoreRecordApi;
import com.ixnotia.app.sign.model.ScoreRecordModel;

public class ScoreRecordPresenterImpl extends ListContract.ListPresenter<ScoreRecordModel>{
  ScoreRecordApi api;

  public ScoreRecordPresenterImpl(ListContract.ListView<ScoreRecordModel> view, Context context) {
    super(view, context);
    api = new ScoreRecordApi(context);
  }

  @Override public void onEvent(int start, int limit, Object... args) {
    // start becomes the offset, because the arguments go limit first, then offset.
    addCall(api.fetchScoreRecords(limit, start,
        new ResultCallback<ListModel<ScoreRecordModel>>(getView(), context) {
      @Override public void handleData(ListModel<ScoreRecordModel> model) {
        if (model == null) {
          getView().showEmptyView();
          return;
        }
        // With start 0 and no records, the empty view shows. With start 20 and no records, nothing
        // is called, which leaves earlier pages in place. A null model shows the empty view at any
        // start.
        if (model.getList() != null && model.getList().size() > 0) {
          getView().showData(model);
        } else if (start == 0){
          getView().showEmptyView();
        }
      }
      @Override public boolean shouldHandle(Result result) {
        return false;
      }
    }));
  }
}
