/*
 * Loads ad data for an AdContract.View through AdRemote. Each load reads its request values from
 * the view, lets the remote enqueue the call, and hands the returned Call to addCall. The callback
 * then passes the response to the view: a non-empty list or an empty state, or a single detail.
 */
package com.ixnotia.app.ad.presenter;

import android.content.Context;

import com.ixnotia.app.ad.contract.AdContract;
import com.ixnotia.app.ad.model.AdModel;
import com.ixnotia.app.ad.remote.AdRemote;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.List;

public class AdPresenter extends AdContract.Presenter {
    private AdRemote remote;

    public AdPresenter(AdContract.View v, Context context) {
        super(v, context);
        // One AdRemote per presenter, built with the presenter's context.
        remote = new AdRemote(context);
    }

    @Override
    public void loadAdList() {
        // The view's tab type goes out as "type" and its page type as "picSiz"; the Call comes
        // back already enqueued.
        addCall(remote.fetchAdList(getView().getHomeTabType(),getView().getPageType(), new ResultCallback<List<AdModel>>(getView(), context) {
            @Override
            public boolean shouldHandle(Result<List<AdModel>> result) {
                // Returns false for every result.
                return false;
            }

            @Override
            public void handleData(List<AdModel> adModels) {
                // A null or zero-size list shows the empty state, while a list of, say, 3 ads goes
                // to showAdList.
                if(adModels != null && adModels.size() > 0){
                    getView().showAdList(adModels);
                }else {
                    getView().showEmpty();
                }
            }
        }));
    }

    @Override
    public void loadAdDetail() {
        addCall(remote.fetchAdDetail(getView().getHomeTabType(), new ResultCallback<AdModel>(getView(), context) {

            @Override
            public boolean shouldHandle(Result<AdModel> result) {
                return false;
            }

            @Override
            public void handleData(AdModel adModel) {
                // A null detail is dropped, and the view gets no call.
                if(adModel != null){
                    getView().showAdDetail(adModel);
                }
            }
        }));
    }
}
