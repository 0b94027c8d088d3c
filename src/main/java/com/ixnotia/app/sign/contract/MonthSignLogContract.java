/*
 * Pairs the month sign-in log view with its presenter. The presenter reads the month to load from
 * getMonthDay and answers through showMonthSignLog.
 */
package com.ixnotia.app.sign.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.sign.model.MonthSignLogModel;

import java.util.List;

public interface MonthSignLogContract {
  interface View extends BaseView {
    /**
     * Read when the load starts, so the value current at that moment is the one sent.
     */
    int getMonthDay();
    void showMonthSignLog(List<MonthSignLogModel> list);
  }

  abstract class Presenter extends BasePresenter<View> {

    public Presenter(View view, Context context) {
      super(view, context);
    }

    public abstract void loadMonthSignLog();
  }
}
