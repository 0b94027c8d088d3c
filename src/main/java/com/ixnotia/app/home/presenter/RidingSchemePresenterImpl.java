/*
 * Fetches the riding-scheme list over the network and passes it to the view. loadSchemes starts
 * the request through RidingSchemeRequest and hands the returned call to addCall. The callback
 * shows an error message when the data is null, and otherwise passes the list to handleSchemes.
 * handleSchemes sends each type 1 or type 2 scheme to its show method and then calls
 * finishLoading.
 */
package com.ixnotia.app.home.presenter;

import android.content.Context;

import com.ixnotia.app.home.contract.RidingSchemeContract;
import com.ixnotia.app.home.model.RidingSchemeModel;
import com.ixnotia.app.home.request.RidingSchemeRequest;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.List;

/**
 * 骑行方案Presenter
 */
public class RidingSchemePresenterImpl extends RidingSchemeContract.RidingSchemePresenter {

    private RidingSchemeRequest request;

    public RidingSchemePresenterImpl(RidingSchemeContract.RidingSchemeView view, Context context) {
        super(view, context);
        // The request object is built once per presenter and shares the presenter's context.
        request = new RidingSchemeRequest(context);
    }

    @Override
    public void loadSchemes() {
        //请求骑行方案集合
        addCall(request.requestSchemes(new ResultCallback<List<RidingSchemeModel>>(getView(), context) {
            @Override
            public void handleData(List<RidingSchemeModel> data) {
                // With null data the view gets message code 3 and finishLoading is never called.
                // Any loading state then depends on how the view handles showMessage.
                if (data == null) {
                    RidingSchemePresenterImpl.this.getView().showMessage(3,
                            "获取数据失败，请稍后再试");
                }else {
                    RidingSchemePresenterImpl.this.handleSchemes(data);
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }

    //处理骑行方案的加载
    @Override
    public void handleSchemes(List<RidingSchemeModel> schemes) {

        // Each scheme whose type is 1 or 2 causes its own show call, in list order, and other type
        // ids are skipped. With an empty list only finishLoading runs.
        for (RidingSchemeModel scheme : schemes) {
            if (scheme.getSchemeTypeId() == 1) {
                //第一套方案显示
                getView().showFirstTypeScheme(scheme);
            }else if (scheme.getSchemeTypeId() == 2) {
                //第二套方案显示
                getView().showSecondTypeScheme(scheme);
            }
        }

        //通知View加载结束
        getView().finishLoading();
    }
}
