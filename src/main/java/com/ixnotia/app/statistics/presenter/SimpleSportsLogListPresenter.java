/*
 * Feeds a paged list view with sports logs of one exercise type. Each onEvent requests one page
 * and either shows it or shows the empty view.
 */
package com.ixnotia.app.statistics.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.request.SimpleSportsLogRequest;
import com.ixnotia.app.statistics.model.SimpleSportsLogModel;

public class SimpleSportsLogListPresenter extends ListContract.ListPresenter<SimpleSportsLogModel> {

    private SimpleSportsLogRequest sportsLogRequest;

    public SimpleSportsLogListPresenter(ListContract.ListView<SimpleSportsLogModel> view, Context context) {
        super(view, context);
        sportsLogRequest = new SimpleSportsLogRequest(context);
    }

    @Override
    public void onEvent(final int offset, int limit, Object... args) {
        // args[0] must be present and an Integer, because it is unboxed as the exercise type. A
        // missing argument throws ArrayIndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        addCall(sportsLogRequest.requestSportsLog((int) args[0], offset, limit, new ResultCallback<ListModel<SimpleSportsLogModel>>(getView(), context) {
            @Override
            public void handleData(ListModel<SimpleSportsLogModel> model) {
                // A null body shows the empty view at any offset, unlike an empty list below.
                if (model == null) {
                    SimpleSportsLogListPresenter.this.getView().showEmptyView();
                    return;
                }
                if (model.getList() == null || model.getList().size() <= 0) {
                    // Only the first page (offset 0) turns an empty list into the empty view;
                    // later empty pages do nothing.
                    if (offset == 0) {
                        // 没有数据
                        SimpleSportsLogListPresenter.this.getView().showEmptyView();
                    }
                } else {
                    SimpleSportsLogListPresenter.this.getView().showData(model);
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
