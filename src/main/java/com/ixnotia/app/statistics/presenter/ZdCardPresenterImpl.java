package com.ixnotia.app.statistics.presenter;

import android.content.Context;

import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.contract.ZdCardContract;
import com.ixnotia.app.statistics.model.ZdCardInfoModel;
import com.ixnotia.app.statistics.request.RouteCardRequest;

import java.util.List;

/**
 * Loads the cards of one walk route and opens single cards, for views that show cards outside a
 * riding log (route log list, my treasure).
 */
public class ZdCardPresenterImpl extends ZdCardContract.ZdCardPresenter {
    private RouteCardRequest cardRequest;

    public ZdCardPresenterImpl(ZdCardContract.ZdCardOpenView view, Context context) {
        super(view, context);
        cardRequest = new RouteCardRequest(context);
    }

    /**
     * The cards of route routeId go back through showCards together with position, which is only
     * passed through.
     */
    @Override
    public void loadCards(int routeId, final int position) {
        addCall(cardRequest.requestRouteCards(routeId, new ResultCallback<List<ZdCardInfoModel>>(getView(), context) {
            @Override
            public void handleData(List<ZdCardInfoModel> cards) {
                if (cards != null) {
                    getView().showCards(cards, position);
                }
            }
        }));
    }

    /**
     * Opens the card (the server marks it opened and credits what it holds) and hands the opened
     * card to onCardOpened.
     */
    public void openCard(int relationId) {
        addCall(cardRequest.openCard(relationId, new ResultCallback<ZdCardInfoModel>(getView(), context) {
            @Override
            public void handleData(ZdCardInfoModel card) {
                if (card != null) {
                    // The constructor only takes a ZdCardOpenView.
                    ((ZdCardContract.ZdCardOpenView) getView()).onCardOpened(card);
                }
            }
        }));
    }
}
