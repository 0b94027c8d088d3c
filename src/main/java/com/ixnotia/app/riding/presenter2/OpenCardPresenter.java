package com.ixnotia.app.riding.presenter2;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.OpenCardResultModel;
import com.ixnotia.app.riding.presenter.OpenCardContract;
import com.ixnotia.app.riding.presenter.OpenCardContract.OpenCardView;
import com.ixnotia.app.riding.request.OpenCardRequest;

/**
 * Opens the card of the given relation.
 */
public class OpenCardPresenter extends OpenCardContract.OpenCardPresenter {

    private OpenCardRequest openCardApi;

    public OpenCardPresenter(OpenCardView view, Context context) {
        super(view, context);
        openCardApi = new OpenCardRequest(context);
    }

    @Override
    public void openCard(int relationId, final int cardType) {
        addCall(openCardApi.requestOpenCard(relationId, new ResultCallback<OpenCardResultModel>(getView(), context) {
            @Override
            public void handleData(OpenCardResultModel response) {
                // The reply reaches the view unchecked, so showOpenCard must cope with null.
                // cardType is not sent and is only passed back to the view.
                OpenCardPresenter.this.getView().showOpenCard(response, cardType);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
