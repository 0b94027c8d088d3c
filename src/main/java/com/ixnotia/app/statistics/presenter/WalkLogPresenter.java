package com.ixnotia.app.statistics.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.model.WalkLogModel;
import com.ixnotia.app.statistics.request.WalkStatisticsRequest;

/**
 * Pages of the signed-in user's all walks (one per treasure found), newest first. An empty first page shows the empty view;
 * an empty later page is left alone.
 */
public class WalkLogPresenter extends ListContract.ListPresenter<WalkLogModel> {
    private WalkStatisticsRequest request;

    public WalkLogPresenter(ListContract.ListView<WalkLogModel> view, Context context) {
        super(view, context);
        request = new WalkStatisticsRequest(context);
    }

    @Override
    public void onEvent(final int offset, int limit, Object... args) {
        addCall(request.requestWalkLogs(offset, limit, new ResultCallback<ListModel<WalkLogModel>>(getView(), context) {
            @Override
            public void handleData(ListModel<WalkLogModel> model) {
                if (model == null || model.getList() == null || model.getList().isEmpty()) {
                    if (offset == 0) {
                        getView().showEmptyView();
                    }
                } else {
                    getView().showData(model);
                }
            }
        }));
    }
}
