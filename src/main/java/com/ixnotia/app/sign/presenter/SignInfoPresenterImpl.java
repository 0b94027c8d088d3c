/*
 * Loads the sign-in summary and prepares its daily entries before handing it to the view. After a
 * null check, each day's line status is set from the previous day's sign flag, and then
 * showSignInfo gets the model.
 */
package com.ixnotia.app.sign.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.sign.api.SignInfoApi;
import com.ixnotia.app.sign.contract.SignInfoContract;
import com.ixnotia.app.sign.model.SignInfoModel;

public class SignInfoPresenterImpl extends SignInfoContract.Presenter {
  SignInfoApi api;
  public SignInfoPresenterImpl(SignInfoContract.View view, Context context) {
    super(view, context);
    this.api = new SignInfoApi(context);
  }

  @Override public void loadSignInfo() {
    addCall(api.fetchSignInfo(new ResultCallback<SignInfoModel>(getView(), context) {
      @Override public void handleData(SignInfoModel model) {
        if (model == null) {
          getView().showMessage(4, "获取数据失败，请稍后再试");
          return;
        }
        /*前一天已签到时，点亮到下一天的连线*/
        if (model.getSignDetail() != null) {
          // With flags 1,0,1, day two gets lineStatus 1, day three keeps its own value, and day
          // one is never set by this loop. The size check stops i+1 from running past the end.
          // This loop only sets entries to 1 and never resets them.
          for (int i = 0; i < model.getSignDetail().size(); i++) {
            if (model.getSignDetail().get(i).getSignFlag() == 1
                && i< model.getSignDetail().size()-1){
              model.getSignDetail().get(i+1).setLineStatus( 1);
            }
          }
        }
        getView().showSignInfo(model);
      }
      @Override public boolean shouldHandle(Result result) {
        return false;
      }
    }));
  }
}
