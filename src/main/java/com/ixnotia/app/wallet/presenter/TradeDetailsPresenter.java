/*
 * Pages through trade details for a list view: onEvent passes offset and limit to
 * TradeDetailsRequest, tracks the call with addCall, and decides between showing data and the
 * empty view from the reply and the offset.
 */
package com.ixnotia.app.wallet.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.wallet.request.TradeDetailsRequest;
import com.ixnotia.app.wallet.model.TradeDetailsModel;

public class TradeDetailsPresenter extends ListContract.ListPresenter<TradeDetailsModel> {
    private TradeDetailsRequest request;

    public TradeDetailsPresenter(ListContract.ListView<TradeDetailsModel> view, Context context) {
        super(view, context);
        request = new TradeDetailsRequest(context);
    }

    @Override
    public void onEvent(final int offset, int limit, Object... params) {
        addCall(request.fetchTradeDetails(limit, offset, new ResultCallback<ListModel<TradeDetailsModel>>(getView(), context) {
            @Override
            public void handleData(ListModel<TradeDetailsModel> listModel) {
                // Example: a null reply always shows the empty view; a non-empty list is shown at
                // any offset; an empty list at offset 0 shows the empty view, but at offset 20
                // nothing is called, leaving rows already loaded in place.
                if (listModel == null) {
                    getView().showEmptyView();
                } else if (listModel.getList() != null && listModel.getList().size() > 0) {
                    getView().showData(listModel);
                } else if (offset == 0) {
                    getView().showEmptyView();
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
