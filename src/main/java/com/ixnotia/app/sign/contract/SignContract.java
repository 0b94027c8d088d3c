/*
 * Pairs the sign-in view with its presenter. sign starts the request, and a non-null result comes
 * back through showSignResult.
 */
package com.ixnotia.app.sign.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.sign.model.SignResult;

public interface SignContract {
  interface View extends BaseView {
    void showSignResult(SignResult result);
  }

  abstract class Presenter extends BasePresenter<View> {
    public Presenter(View view, Context context) {
      super(view, context);
    }
    public abstract void sign();
  }
}
