/*
 * Wraps one card-binding request in a callback and registers it through addCall. The request
 * carries the riding log id the view reports when bindCard runs, while cardIndex is never sent and
 * only comes back to the view with the reply.
 */
package com.ixnotia.app.riding.presenter2;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.presenter.RidingSchemeContract.RidingSchemePresenter;
import com.ixnotia.app.riding.presenter.RidingSchemeContract.RidingSchemeView;
import com.ixnotia.app.riding.request.CardBindRequest;

import java.util.Map;

/**
 * Binds a card to the ride named by the view, then hands the relation id in the reply and the
 * card's index to onCardBound.
 */
public class CardBindPresenter extends RidingSchemePresenter {

    private CardBindRequest cardBindApi;

    public CardBindPresenter(RidingSchemeView view, Context context) {
        super(view, context);
        cardBindApi = new CardBindRequest(context);
    }

    @Override
    public void bindCard(int cardType, final int cardId, final String amountDecode, final int cardIndex) {
        // cardType, cardId and amountDecode go into the request unchanged.
        addCall(cardBindApi.requestCardBinding(getView().getRidingLogId(), cardType, cardId, amountDecode, new ResultCallback<Map<String, Object>>(getView(), context) {
            @Override
            public void handleData(Map<String, Object> response) {
                if (response != null) {
                    // relationId is cast to Double and truncated by intValue, so a reply value of
                    // 17.0 reaches onCardBound as 17.
                    CardBindPresenter.this.getView().onCardBound(((Double) response.get("relationId")).intValue(), cardIndex);
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
