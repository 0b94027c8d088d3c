/*
 * Loads riding chart entries for the view and prepares chart labels. loadData sends the view's
 * current query values through RidingDataRequest and passes the result to showRidingData in
 * reverse order. A null result shows a failure message instead. The format methods are helpers the
 * view applies to data it already holds.
 */
package com.ixnotia.app.statistics.presenter;

import android.content.Context;

import com.google.common.collect.Lists;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.contract.RidingChartContract;
import com.ixnotia.app.statistics.request.RidingDataRequest;
import com.ixnotia.app.statistics.model.RidingDataModel;

import java.util.List;

public class RidingChartPresenterImpl extends RidingChartContract.RidingChartPresenter {

    private RidingDataRequest ridingDataRequest;

    public RidingChartPresenterImpl(RidingChartContract.RidingChartView view, Context context) {
        super(view, context);
        ridingDataRequest = new RidingDataRequest(context);
    }

    @Override
    public void loadData() {
        // The view's getters are read when the request is built, so a change made in the view
        // takes effect only on the next loadData.
        addCall(ridingDataRequest.requestRidingData(getView().getDateType(), getView().getBeforeDate(), getView().getStep(), getView().getToUid(), new ResultCallback<List<RidingDataModel>>(getView(), context) {
            @Override
            public void handleData(List<RidingDataModel> model) {
                // A null body shows the retry-later failure message and skips showRidingData.
                if (model == null) {
                    RidingChartPresenterImpl.this.getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }
                // the chart shows the entries in reverse order
                List<RidingDataModel> list = Lists.newArrayList();
                // Walks from the last index to the first, so server entries [a, b, c] reach the
                // view as [c, b, a]; an empty list stays empty.
                for (int i=model.size()-1;i>=0;i--) {
                    list.add(model.get(i));
                }
                RidingChartPresenterImpl.this.getView().showRidingData(list);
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
            list.add(NumberFormatter.formatScaled(1, data.get(i).getRidingKms()));
        }
        return list;
    }

    @Override
    public List<String> formatDateLabels(List<RidingDataModel> data, int dateType) {
        List<String> list = Lists.newArrayList();
        for (int i = 0; i < data.size(); i++) {
            // Each dateType reads the same date name with a different pattern. Any other dateType
            // adds no label, so the result can be shorter than data.
            switch (dateType) {
                case 1:
                    long timestamp = DateUtils.parseDate(data.get(i).getRidingDateName(), "yyyyMMdd");
                    list.add(DateUtils.formatDate(timestamp, "MM/dd"));
                    break;
                case 3:
                    timestamp = DateUtils.parseDate(data.get(i).getRidingDateName(), "yyyyMM");
                    list.add(DateUtils.formatDate(timestamp, "MM月"));
                    break;
                case 2:
                    // Range names are two yyyy-MM-dd dates joined by '~'; each half is reprinted
                    // as MM/dd and the two are rejoined with '~'. A name without '~' makes
                    // dates[1] throw.
                    String[] dates = data.get(i).getRidingDateName().split("[~]");
                    String firstDate = DateUtils.formatDate(DateUtils.parseDate(dates[0], "yyyy-MM-dd"), "MM/dd");
                    String lastDate = DateUtils.formatDate(DateUtils.parseDate(dates[1], "yyyy-MM-dd"), "MM/dd");
                    list.add(firstDate + "~" + lastDate);
                    break;
                default:
                    break;
            }
        }
        return list;
    }
}
