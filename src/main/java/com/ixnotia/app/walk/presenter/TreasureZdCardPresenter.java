/*
 * Same paging flow as the red-packet list, but the page comes from queryZdCards: each onEvent
 * sends one query and registers its Call with addCall, and the callback chooses between showData
 * and showEmptyView.
 */
package com.ixnotia.app.walk.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.walk.model.TreasureModel;
import com.ixnotia.app.walk.request.TreasureRequest;

/**
 * 分页加载徒步得到的 ZD 卡。第一页（offset 0）没有数据时显示空页面，以后的空页不处理。
 */
public class TreasureZdCardPresenter extends ListContract.ListPresenter<TreasureModel> {
    private TreasureRequest treasureRequest;

    public TreasureZdCardPresenter(ListContract.ListView<TreasureModel> view, Context context) {
        super(view, context);
        treasureRequest = new TreasureRequest(context);
    }

    @Override
    public void onEvent(final int offset, int limit, Object... args) {
        // offset is final because the callback reads it after the answer arrives, to tell the
        // first page from later ones.
        addCall(treasureRequest.queryZdCards(offset, limit, new ResultCallback<ListModel<TreasureModel>>(getView(), context) {
            @Override
            public void handleData(ListModel<TreasureModel> model) {
                // Null model, null list and empty list are treated alike.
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
