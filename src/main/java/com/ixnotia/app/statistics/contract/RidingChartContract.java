/*
 * Pairs the riding chart view with its presenter. The view supplies the query inputs (date type,
 * before date, step and target uid) and receives the loaded entries through showRidingData. The
 * presenter loads those entries and turns lists of them into kilometre and date axis labels.
 */
package com.ixnotia.app.statistics.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.statistics.model.RidingDataModel;

import java.util.List;

public interface RidingChartContract {
    public interface RidingChartView extends BaseView {
        int getDateType();

        int getBeforeDate();

        int getStep();

        void showRidingData(List<RidingDataModel> data);

        int getToUid();
    }

    public static abstract class RidingChartPresenter extends BasePresenter<RidingChartView> {

        public RidingChartPresenter(RidingChartView view, Context context) {
            super(view, context);
        }

        public abstract void loadData();

        public abstract List<String> formatKmLabels(List<RidingDataModel> data);
        public abstract List<String> formatDateLabels(List<RidingDataModel> data, int dateType);
    }
}
