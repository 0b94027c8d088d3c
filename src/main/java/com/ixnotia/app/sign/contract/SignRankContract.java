/*
 * Pairs the ranking view with its presenter, which shows either a filled list or the empty state.
 */
package com.ixnotia.app.sign.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.sign.model.SignRankModel;

import java.util.List;

public interface SignRankContract {
  interface View extends BaseView {
    void showSignRank(List<SignRankModel> list);

    /**
     * Called instead of showSignRank when the list is null or has no entries.
     */
    void showEmptyRank();
  }

  abstract class Presenter extends BasePresenter<View> {
    public Presenter(View view, Context context) {
      super(view, context);
    }
    public abstract void loadSignRank();
  }
}
