/*
 * Declares what a walk point screen shows and what its presenter loads. The view adds to WalkView
 * calls for the point set, the service areas and each point state, and the presenter below drives
 * that view.
 */
package com.ixnotia.app.walk.contract;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.ixnotia.app.walk.model.AreaModel;
import com.ixnotia.app.walk.model.PointModel;
import com.ixnotia.app.walk.model.PointsModel;
import com.ixnotia.app.walk.presenter.BaseWalkPresenter;

import java.util.List;

public interface WalkPointContract {

    public interface WalkPointView extends WalkView {

        void showPoints(PointsModel pointsModel);

        /**
         * Receives the area list together with the current position as a LatLonPoint.
         */
        void showAreas(List<AreaModel> areas, LatLonPoint currentlatLonPoint);

        /**
         * Each point state (locked, unlocked, rewarded) has its own display call.
         */
        void showLockedPoint(PointModel point);

        void showUnlockedPoint(PointModel point);

        void showRewardedPoint(PointModel point);

        void onAreaChanged();

    }

    /**
     * Typed to WalkPointView through BaseWalkPresenter, so implementations can call the
     * point-specific view methods. Area loading, point detail, config and refresh are left to
     * subclasses.
     */
    public abstract class WalkPointPresenter extends BaseWalkPresenter<WalkPointView> {

        public WalkPointPresenter(WalkPointView view, Context context) {
            super(view, context);
        }

        public abstract void loadAreas();

        public abstract void loadPointDetail();

        public abstract void loadConfig();

        public abstract void refresh();
    }

}
