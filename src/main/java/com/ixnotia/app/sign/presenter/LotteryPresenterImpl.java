/*
 * Loads lottery data for a LotteryContract view: the draw result, the rules, and one card picked
 * by the view's key. Each load sends a request through LotteryApi and registers the Call with
 * addCall. When data arrives, non-null data goes to the matching view method, and null data shows
 * a fixed failure message with type 3. It also builds nine blank LotteryCardModel objects.
 */
package com.ixnotia.app.sign.presenter;

import android.content.Context;

import com.google.common.collect.Lists;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.sign.api.LotteryApi;
import com.ixnotia.app.sign.contract.LotteryContract;
import com.ixnotia.app.sign.model.LotteryCardModel;
import com.ixnotia.app.sign.model.LotteryResultModel;
import com.ixnotia.app.sign.model.LotteryRulesModel;

import java.util.List;

public class LotteryPresenterImpl extends LotteryContract.Presenter {
  private LotteryApi api;
  public LotteryPresenterImpl(LotteryContract.View view, Context context) {
    super(view, context);
    api = new LotteryApi(context);
  }

  @Override public void loadLotteryResult() {
    // getView() and context are read when the load starts. The callback calls getView() again when
    // data arrives.
    addCall(api.fetchLotteryResult(new ResultCallback<LotteryResultModel>(getView(), context) {
      @Override public void handleData(LotteryResultModel model) {
        if (model == null) {
          getView().showMessage(3, "获取数据失败，请稍后再试");
          return;
        }
        getView().showLotteryResult(model);
      }
      // Returns false for every Result, and ResultCallback decides what that changes.
      @Override public boolean shouldHandle(Result result) {
        return false;
      }
    }));
  }

  @Override public void loadLotteryRules() {
    addCall(api.fetchLotteryRules(new ResultCallback<LotteryRulesModel>(getView(), context){
      @Override public void handleData(LotteryRulesModel model) {
        if (model == null) {
          getView().showMessage(3, "获取数据失败，请稍后再试");
          return;
        }
        getView().showLotteryRules(model);
      }
      @Override public boolean shouldHandle(Result result) {
        return false;
      }
    }));
  }

  @Override public void loadLotteryCard() {
    // The card key is read from the view once, while the request is built. A later change in the
    // view does not alter this request.
    addCall(api.fetchLotteryCard(getView().getCardKey(),
        new ResultCallback<LotteryCardModel>(getView(), context){
      @Override public void handleData(LotteryCardModel model) {
        if (model == null) {
          getView().showMessage(3, "获取数据失败，请稍后再试");
          return;
        }
        getView().showLotteryCard(model);
      }
      @Override public boolean shouldHandle(Result result) {
        return false;
      }
    }));
  }

  /**
   * Returns a new list on each call, so callers may change it without affecting others. The count
   * is fixed at nine, and each card holds only what its no-argument constructor sets.
   */
  public List<LotteryCardModel> createPlaceholderCards() {
    List<LotteryCardModel> cards = Lists.newArrayList();
    for (int i = 0; i < 9; i++) {
      cards.add(new LotteryCardModel());
    }
    return cards;
  }
}
