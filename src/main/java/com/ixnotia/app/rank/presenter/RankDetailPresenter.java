package com.ixnotia.app.rank.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.rank.api.RankDetailApi;
import com.ixnotia.app.rank.contract.RankDetailContract;

public class RankDetailPresenter extends RankDetailContract.Presenter {

    private RankDetailApi api;

    public RankDetailPresenter(RankDetailContract.View view, Context context) {
        super(view, context);
        api = new RankDetailApi(context);
    }

    @Override
    public void sendLike() {
        // The uid, date and riding daily id are read from the view at the moment sendLike runs.
        addCall(api.getRankDetail(getView().getUid(),
                getView().getDailyDate(),
                getView().getRidingDailyId(),
                new ResultCallback(getView(), context) {
                    @Override
                    public void handleData(Object o) {
                        // Any delivered result, whatever it contains, ends in showLiked.
                        RankDetailPresenter.this.getView().showLiked();
                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                }));
    }
}
