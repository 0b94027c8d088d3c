/*
 * Loads two independent sports results for the view's exercise type: a summary through
 * loadStatistics and a per-period series through loadSportsData. Both use one
 * SimpleSportsDataRequest, and a null body shows a failure message. The series is passed on in
 * server order. formatCountLabels and formatDateLabels are helpers the view can apply to the
 * series.
 */
package com.ixnotia.app.statistics.presenter;

import android.content.Context;

import com.google.common.collect.Lists;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.contract.SportsStatisticsContract;
import com.ixnotia.app.statistics.request.SimpleSportsDataRequest;
import com.ixnotia.app.statistics.model.SimpleSportStatisticsModel;
import com.ixnotia.app.statistics.model.SimpleSportsDataModel;

import java.util.List;

public class SimpleSportsStatisticsPresenterImpl extends SportsStatisticsContract.SportsStatisticsPresenter {
    private SimpleSportsDataRequest sportsStatisticsRequest;

    public SimpleSportsStatisticsPresenterImpl(SportsStatisticsContract.SportsStatisticsView view, Context context) {
        super(view, context);
        sportsStatisticsRequest = new SimpleSportsDataRequest(context);
    }

    @Override
    public void loadStatistics() {
        // Only the exercise type comes from the view; the request fills in the user id itself.
        addCall(sportsStatisticsRequest.requestSportsStatistics(getView().getType(), new ResultCallback<SimpleSportStatisticsModel>(getView(), context) {
            @Override
            public void handleData(SimpleSportStatisticsModel model) {
                if (model == null) {
                    SimpleSportsStatisticsPresenterImpl.this.getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }
                SimpleSportsStatisticsPresenterImpl.this.getView().showStatistics(model);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }

    @Override
    public void loadSportsData() {
        // Date type, before date, step and type are read from the view when the call is made.
        addCall(sportsStatisticsRequest.requestSportsData(getView().getDateType(), getView().getBeforeDate(), getView().getStep(), getView().getType(), new ResultCallback<List<SimpleSportsDataModel>>(getView(), context) {
            @Override
            public void handleData(List<SimpleSportsDataModel> model) {
                // A null body shows the retry-later message and skips showSportsData, while an
                // empty list is still passed on.
                if (model == null) {
                    SimpleSportsStatisticsPresenterImpl.this.getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }
                SimpleSportsStatisticsPresenterImpl.this.getView().showSportsData(model);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }

    /**
     * Gives one label per entry, each count printed with String.valueOf; for example, a count of
     * 12 becomes "12".
     */
    public List<String> formatCountLabels(List<SimpleSportsDataModel> data) {
        List<String> list = Lists.newArrayList();
        for (int i = 0; i < data.size(); i++) {
            list.add(String.valueOf(data.get(i).getCount()));
        }
        return list;
    }

    public List<String> formatDateLabels(List<SimpleSportsDataModel> data, int dateType) {
        List<String> list = Lists.newArrayList();
        for (int i = 0; i < data.size(); i++) {
            // dateType 1 reads yyyyMMdd and prints MM/dd, 3 reads yyyyMM and prints the month
            // followed by 月, and 2 splits a '~' range. Any other value adds nothing, so there can
            // be fewer labels than entries.
            switch (dateType) {
                case 1:
                    long timestamp = DateUtils.parseDate(data.get(i).getExerciesDateName(), "yyyyMMdd");
                    list.add(DateUtils.formatDate(timestamp, "MM/dd"));
                    break;
                case 3:
                    timestamp = DateUtils.parseDate(data.get(i).getExerciesDateName(), "yyyyMM");
                    list.add(DateUtils.formatDate(timestamp, "MM月"));
                    break;
                case 2:
                    // Both halves must be yyyy-MM-dd; a name without '~' makes dates[1] throw.
                    String[] dates = data.get(i).getExerciesDateName().split("[~]");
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
