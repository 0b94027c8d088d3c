/*
 * Pairs a sports statistics view with its presenter. The view supplies the exercise type and the
 * date window (date type, before date, step). The presenter runs two separate loads: a summary
 * that is answered through showStatistics, and a per-period series that is answered through
 * showSportsData.
 */
package com.ixnotia.app.statistics.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.statistics.model.SimpleSportStatisticsModel;
import com.ixnotia.app.statistics.model.SimpleSportsDataModel;

import java.util.List;

public interface SportsStatisticsContract {
    public interface SportsStatisticsView extends BaseView {
        void showStatistics(SimpleSportStatisticsModel data);
        void showSportsData(List<SimpleSportsDataModel> data);
        int getDateType();
        int getBeforeDate();
        int getStep();
        int getType();
    }

    public static abstract class SportsStatisticsPresenter extends BasePresenter<SportsStatisticsView> {
        public SportsStatisticsPresenter(SportsStatisticsView view, Context context) {
            super(view, context);
        }

        public abstract void loadStatistics();
        public abstract void loadSportsData();
    }
}
