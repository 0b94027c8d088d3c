package com.ixnotia.app.sign.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.sign.model.SignRankModel;

import java.util.List;

/**
 * Contract for the rank list. showEmptyRank is called instead of showSignRank when the list is
 * null or empty.
 */
public interface SignRankContract {
  interface View2 extends BaseView {
    void showSignRank(List<SignRankModel> list);

    void showEmptyRank();
  }

  abstract class Presenter extends BasePresenter<View2> {
    public Presenter(View2 view, Context context) {
      super(view, context);
    }
    public abstract void loadSignRank();
  }
}
