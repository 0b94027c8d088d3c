/*
 * Pairs a nearby-points view with its presenter. The view adds point, list, loading and empty
 * calls to WalkView. The presenter is bound to that view through BaseWalkPresenter and must
 * implement loadNearPoints.
 */
package com.ixnotia.app.walk.contract;

import android.content.Context;

import com.ixnotia.app.walk.model.NearPointsModel;
import com.ixnotia.app.walk.presenter.BaseWalkPresenter;

import java.util.List;

public interface NearPointsContract {


    public interface NearPointsView extends WalkView {

        void showNearPoints(NearPointsModel nearPointsModel);

        void showPointList(List<NearPointsModel.Point> points);

        void showLoading();

        void showEmpty();

    }

    public abstract class NearPointsPresenter extends BaseWalkPresenter<NearPointsView> {

        public NearPointsPresenter(NearPointsView view, Context context) {
            super(view, context);
        }

        public abstract void loadNearPoints();

    }

}
