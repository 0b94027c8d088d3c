/*
 * Sends a sign-in through SignApi and passes any non-null result to showSignResult. The Call is
 * registered with addCall.
 */
package com.ixnotia.app.sign.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.sign.api.SignApi;
import com.ixnotia.app.sign.contract.SignContract;
import com.ixnotia.app.sign.model.SignResult;

public class SignPresenterImpl extends SignContract.Presenter {
  private SignApi api;
  public SignPresenterImpl(SignContract.View view, Context context) {
    super(view, context);
    api = new SignApi(context);
  }

  @Override public void sign() {
    addCall(api.postSign(new ResultCallback<SignResult>(getView(), context) {
      @Override public void handleData(SignResult result) {
        // A null result is dropped silently, with no message and no view call.
        if (result == null) return;
        getView().showSignResult(result);
      }
      @Override public boolean shouldHandle(Result result) {
        return false;
      }
    }));
  }
}
