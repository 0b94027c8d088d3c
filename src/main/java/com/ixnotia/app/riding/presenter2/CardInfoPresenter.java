package com.ixnotia.app.riding.presenter2;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.model.ZdCardInfoModel;
import com.ixnotia.app.statistics.contract.ZdCardContract.ZdCardPresenter;
import com.ixnotia.app.statistics.contract.ZdCardContract.ZdCardView;
import com.ixnotia.app.statistics.request.ZdCardRequest;

import java.util.List;

/**
 * Loads card info for a riding id through the statistics ZdCardRequest, not the riding class of
 * the same name.
 */
public class CardInfoPresenter extends ZdCardPresenter {

    private ZdCardRequest cardInfoApi;

    public CardInfoPresenter(ZdCardView view, Context context) {
        super(view, context);
        cardInfoApi = new ZdCardRequest(context);
    }

    @Override
    public void loadCards(int ridingId, final int position) {
        // position is not sent and only passes through to showCards.
        addCall(cardInfoApi.requestZdCards(ridingId, new ResultCallback<List<ZdCardInfoModel>>(getView(), context) {
            @Override
            public void handleData(List<ZdCardInfoModel> response) {
                // Only null is dropped. An empty list still reaches showCards.
                if (response != null) {
                    CardInfoPresenter.this.getView().showCards(response, position);
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
