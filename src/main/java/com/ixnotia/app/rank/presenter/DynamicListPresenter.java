/*
 * Loads pages of DynamicModel for a ListContract view and turns each response into showData,
 * showEmptyView or an error message.
 */
package com.ixnotia.app.rank.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.rank.api.DynamicListApi;
import com.ixnotia.app.rank.model.DynamicModel;

public class DynamicListPresenter extends ListContract.ListPresenter<DynamicModel> {
    private DynamicListApi api;

    public DynamicListPresenter(ListContract.ListView<DynamicModel> view, Context context) {
        super(view, context);
        api = new DynamicListApi(context);
    }

    @Override
    public void onEvent(int offset, int limit, Object... objs) {
        // addCall receives each enqueued Call, so the presenter holds every request it started.
        addCall(api.getDynamicList(offset,
                limit,
                new ResultCallback<ListModel<DynamicModel>>(getView(), context) {
                    @Override
                    public void handleData(ListModel<DynamicModel> dynamicModelListModel) {
                        // A null body is reported as code 3 with the text second, the argument
                        // order RankListActivity.showMessage reads.
                        if (dynamicModelListModel == null) {
                            DynamicListPresenter.this.getView().showMessage(3, "获取数据失败，请稍后再试");
                            return;
                        }
                        if (dynamicModelListModel.getList() != null && dynamicModelListModel.getList().size() > 0) {
                            DynamicListPresenter.this.getView().showData(dynamicModelListModel);
                        } else if (offset == 0) {
                            DynamicListPresenter.this.getView().showEmptyView();
                        }
                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                }));
    }
}
