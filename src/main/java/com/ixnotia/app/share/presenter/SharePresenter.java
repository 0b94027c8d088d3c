/*
 * Loads share data for SharePopupWindow. load fetches the invite share, and share fetches data
 * tied to one content id and flag. Both pass the result to the view's showShare.
 */
package com.ixnotia.app.share.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.share.contract.ShareContract;
import com.ixnotia.app.share.model.ShareModel;
import com.ixnotia.app.share.request.ShareRequest;

public class SharePresenter extends ShareContract.SharePresenter {

    private ShareRequest api;

    public SharePresenter(ShareContract.ShareView view, Context context) {
        super(view, context);

        api = new ShareRequest(context);
    }


    @Override
    public void load() {
        addCall(api.requestShare(new ResultCallback<ShareModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(ShareModel model) {
                // A null model is reported through showMessage with code 3 and a retry-later text,
                // so the popup's loading dialog still closes.
                if (model == null) {
                    getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }

                getView().showShare(model);
            }
        }));
    }

    @Override
    public void share(String contentId, int contentFlag) {
        // Handles the result the same way as load; only the request differs, taking the content id
        // and the flag that the popup received as its type.
        addCall(api.requestRelationShare(contentId, contentFlag, new ResultCallback<ShareModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(ShareModel model) {
                if (model == null) {
                    getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }

                getView().showShare(model);
            }
        }));
    }
}
