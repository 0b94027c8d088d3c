/*
 * Loads one user's riding summary and builds chart labels. loadData sends four view values through
 * UserRidingInfoRequest and passes a non-null result to showUserRidingInfo; a null result shows a
 * failure message instead. The label methods work on lists of RidingDataModel entries and return
 * labels in input order.
 */
package com.ixnotia.app.statistics.presenter;

import android.content.Context;

import com.google.common.collect.Lists;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.contract.UserRidingInfoContract;
import com.ixnotia.app.statistics.request.UserRidingInfoRequest;
import com.ixnotia.app.statistics.model.RidingDataModel;
import com.ixnotia.app.statistics.model.UserRidingInfoModel;

import java.util.List;

public class UserRidingInfoPresenterImpl extends UserRidingInfoContract.UserRidingInfoPresenter {

    private UserRidingInfoRequest userRidingInfoRequest;

    public UserRidingInfoPresenterImpl(UserRidingInfoContract.UserRidingInfoView view, Context context) {
        super(view, context);
        userRidingInfoRequest = new UserRidingInfoRequest(context);
    }

    @Override
    public void loadData() {
        // getDaysInfo and getDaliyDateEnd may be 0, in which case the request leaves their keys
        // out.
        addCall(userRidingInfoRequest.requestUserRidingInfo(getView().getDaysInfo(), getView().getDays(), getView().getDaliyDateEnd(), getView().getToUid(), new ResultCallback<UserRidingInfoModel>(getView(), context) {
            @Override
            public void handleData(UserRidingInfoModel model) {
                if (model == null) {
                    UserRidingInfoPresenterImpl.this.getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }
                UserRidingInfoPresenterImpl.this.getView().showUserRidingInfo(model);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }

    @Override
    public List<String> formatKmLabels(List<RidingDataModel> data) {
        List<String> list = Lists.newArrayList();
        for (int i = 0; i < data.size(); i++) {
            // Gives one label per entry from its kilometres, formatted by
            // NumberFormatter.formatScaled with 1 as its first argument.
            list.add(NumberFormatter.formatScaled(1, data.get(i).getRidingKms()));
        }
        return list;
    }

    /**
     * Copies the array into a new mutable list in the same order; an empty array gives an empty
     * list.
     */
    public List<String> toLabelList(String[] labels) {
        List<String> list = Lists.newArrayList();
        for (int i = 0; i < labels.length; i++) {
            list.add(labels[i]);
        }
        return list;
    }

    @Override
    public List<String> formatDayLabels(List<RidingDataModel> data) {
        List<String> list = Lists.newArrayList();
        // The first and last entries are printed as MM月dd and those in between as dd only. A
        // single entry matches i == 0 and gets the full form.
        for (int i = 0; i < data.size(); i++) {
            // 第一个和最后一个
            if (i == 0 || i == data.size() - 1) {
                list.add(DateUtils.formatDate(DateUtils.parseDate(data.get(i).getRidingDateName(), "yyyyMMdd"), "MM月dd"));
            } else {
                list.add(DateUtils.formatDate(DateUtils.parseDate(data.get(i).getRidingDateName(), "yyyyMMdd"), "dd"));
            }
        }
        return list;
    }
}
