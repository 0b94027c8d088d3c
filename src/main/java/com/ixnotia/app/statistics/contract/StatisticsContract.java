package com.ixnotia.app.statistics.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.statistics.model.WalkStatisticsDataModel;
import com.ixnotia.app.walk.model.RouteDataModel;

import java.util.List;

/**
 * Contracts of the walk statistics: the totals and chart of a user's walks (StatisticsView), and
 * one saved route walk (RouteDataView).
 */
public interface StatisticsContract {

    interface StatisticsView extends BaseView {
        int getType();

        /**
         * 1 day, 2 week, 3 month.
         */
        int getTab();

        int getUserId();

        /**
         * How many days the day chart goes back; 0 for week and month.
         */
        int getDayRange();

        void showData(WalkStatisticsDataModel model);

        /**
         * xAxis: the period labels; yAxis: the kilometres of each period, in the same order.
         */
        void showChart(List<String> xAxis, List<String> yAxis);
    }

    abstract class StatisticsPresenter extends BasePresenter<StatisticsView> {
        public StatisticsPresenter(StatisticsView view, Context context) {
            super(view, context);
        }

        public abstract void loadData();

        public abstract void loadChart();
    }

    interface RouteDataView extends BaseView {
        void showRouteData(RouteDataModel data);
    }

    abstract class RouteDataPresenter extends BasePresenter<RouteDataView> {
        public RouteDataPresenter(RouteDataView view, Context context) {
            super(view, context);
        }

        public abstract void loadRouteData(int routeId);
    }
}
