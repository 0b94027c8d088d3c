package com.ixnotia.app.sign.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.sign.model.LotteryCardModel;
import com.ixnotia.app.sign.model.LotteryResultModel;
import com.ixnotia.app.sign.model.LotteryRulesModel;

/**
 * Pairs the lottery view with its presenter. Each load method answers through the matching show
 * method on View.
 */
public interface LotteryContract {
  interface View extends BaseView {
    /**
     * Read when the card request is made, and sent to the server under "skey".
     */
    String getCardKey();
    void showLotteryResult(LotteryResultModel model);
    void showLotteryRules(LotteryRulesModel model);
    void showLotteryCard(LotteryCardModel model);
  }

  abstract class Presenter extends BasePresenter<View> {
    public Presenter(View view, Context context) {
      super(view, context);
    }
    public abstract void loadLotteryResult();
    public abstract void loadLotteryRules();
    public abstract void loadLotteryCard();
  }
}
