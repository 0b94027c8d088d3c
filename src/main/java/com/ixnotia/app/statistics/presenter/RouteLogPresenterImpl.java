package com.ixnotia.app.statistics.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.model.RouteLogListModel;
import com.ixnotia.app.statistics.request.WalkStatisticsRequest;

/**
 * Pages of the signed-in user's route walks (each walk towards a locked treasure), newest first. An empty first page shows the empty view;
 * an empty later page is left alone.
 */
public class RouteLogPresenterImpl extends ListContract.ListPresenter<RouteLogListModel> {
    private WalkStatisticsRequest request;

    public RouteLogPresenterImpl(ListContract.ListView<RouteLogListModel> view, Context context) {
        super(view, context);
        request = new WalkStatisticsRequest(context);
    }

    @Override
    public void onEvent(final int offset, int limit, Object... args) {
        addCall(request.requestRouteLogs(offset, limit, new ResultCallback<ListModel<RouteLogListModel>>(getView(), context) {
            @Override
            public void handleData(ListModel<RouteLogListModel> model) {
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
