/*
 * Fetches the sign-in ranking through SignRankApi and shows either the list or the empty state on
 * the view. The Call is registered with addCall.
 */
package com.ixnotia.app.sign.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.sign.api.SignRankApi;
import com.ixnotia.app.sign.contract.SignRankContract;
import com.ixnotia.app.sign.model.SignRankModel;

import java.util.List;

public class SignRankPresenterImpl extends SignRankContract.Presenter {
  SignRankApi api;
  public SignRankPresenterImpl(SignRankContract.View view, Context context) {
    super(view, context);
    api = new SignRankApi(context);
  }

  @Override public void loadSignRank() {
    addCall(api.fetchSignRank(new ResultCallback<List<SignRankModel>>(getView(), context) {
      @Override public void handleData(List<SignRankModel> list) {
        // Null and empty lists are treated alike: both call showEmptyRank. As a result,
        // showSignRank only ever gets a list with at least one entry.
        if (list == null || list.size() <= 0) {
          getView().showEmptyRank();
        } else {
          getView().showSignRank(list);
        }
      }
      @Override public boolean shouldHandle(Result result) {
        return false;
      }
    }));
  }
}
