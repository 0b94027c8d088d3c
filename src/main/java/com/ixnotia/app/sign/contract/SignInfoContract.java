/*
 * Pairs the sign-in summary view with its presenter. loadSignInfo fetches the summary, and the
 * presenter adjusts its daily entries before calling showSignInfo.
 */
package com.ixnotia.app.sign.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.sign.model.SignInfoModel;

public interface SignInfoContract {
  interface View extends BaseView {
    void showSignInfo(SignInfoModel model);
  }

  abstract class Presenter extends BasePresenter<View> {

    public Presenter(View view, Context context) {
      super(view, context);
    }

    public abstract void loadSignInfo();
  }
}
