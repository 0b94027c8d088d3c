/*
 * Fetches the walk totals and the per-period walk chart for the user the view reports, and hands
 * both to the view. loadData enqueues the totals request and then calls loadChart, so the two
 * requests run side by side and their answers can arrive in either order. loadChart reads the tab
 * and day range from the view at call time. It reverses the server list and turns each item into a
 * date label and a one-decimal kilometre string. Each request's Call is passed to addCall.
 */
package com.ixnotia.app.statistics.presenter;

import android.content.Context;

import com.google.common.collect.Lists;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.contract.StatisticsContract;
import com.ixnotia.app.statistics.model.WalkChartModel;
import com.ixnotia.app.statistics.model.WalkStatisticsDataModel;
import com.ixnotia.app.statistics.request.WalkStatisticsRequest;

import java.util.Collections;
import java.util.List;

/**
 * Walk totals and the walk chart of the view's user. The chart labels follow the riding chart:
 * day "MM/dd", week "MM/dd~MM/dd", month "MM月"; values are kilometres with one decimal.
 */
public class WalkStatisticsPresenterImpl extends StatisticsContract.StatisticsPresenter {
    private WalkStatisticsRequest request;

    public WalkStatisticsPresenterImpl(StatisticsContract.StatisticsView view, Context context) {
        super(view, context);
        request = new WalkStatisticsRequest(context);
    }

    /**
     * Loads the totals, then the chart of the current tab.
     */
    @Override
    public void loadData() {
        // A null model is reported as a failure message and nothing is shown; the chart request
        // below does not wait for this answer.
        addCall(request.requestWalkStatistics(getView().getUserId(), new ResultCallback<WalkStatisticsDataModel>(getView(), context) {
            @Override
            public void handleData(WalkStatisticsDataModel model) {
                if (model == null) {
                    getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }
                getView().showData(model);
            }
        }));
        loadChart();
    }

    @Override
    public void loadChart() {
        // The tab is read once, before the request, so the labels are formatted for the tab that
        // was asked for even if the view's tab changes before the answer arrives.
        final int dateType = getView().getTab();
        addCall(request.requestWalkData(dateType, getView().getDayRange(), getView().getUserId(), new ResultCallback<List<WalkChartModel>>(getView(), context) {
            @Override
            public void handleData(List<WalkChartModel> data) {
                // Only null counts as a failure; an empty list still reaches showChart, with two
                // empty lists.
                if (data == null) {
                    getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }
                // The server sends the newest period first; the chart runs from old to new.
                List<WalkChartModel> ordered = Lists.newArrayList(data);
                // The reverse works on a copy made by Lists.newArrayList, so the list handed to
                // the callback is left unchanged.
                Collections.reverse(ordered);
                List<String> labels = Lists.newArrayList();
                List<String> values = Lists.newArrayList();
                for (WalkChartModel item : ordered) {
                    labels.add(formatLabel(item.getWalkDateName(), dateType));
                    // labels and values are filled in the same loop, so index i of each list
                    // describes the same period.
                    values.add(NumberFormatter.formatScaled(1, item.getWalkKms()));
                }
                getView().showChart(labels, values);
            }
        }));
    }

    /**
     * Type 2 splits the name at "~" and reformats both halves from yyyy-MM-dd to MM/dd. Type 3
     * reads yyyyMM and prints the month followed by 月. Every other type, including 1, reads
     * yyyyMMdd and prints MM/dd.
     */
    private static String formatLabel(String name, int dateType) {
        switch (dateType) {
            case 2:
                String[] dates = name.split("[~]");
                return DateUtils.formatDate(DateUtils.parseDate(dates[0], "yyyy-MM-dd"), "MM/dd") + "~"
                        + DateUtils.formatDate(DateUtils.parseDate(dates[1], "yyyy-MM-dd"), "MM/dd");
            case 3:
                return DateUtils.formatDate(DateUtils.parseDate(name, "yyyyMM"), "MM月");
            default:
                return DateUtils.formatDate(DateUtils.parseDate(name, "yyyyMMdd"), "MM/dd");
        }
    }
}
