package com.ixnotia.app.statistics.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Contract for the riding detail screen: the view supplies the riding id and the presenter loads
 * from it.
 */
public interface RidingDetailContract {
    public interface RidingDetailView extends BaseView {
        int getRidingId();
    }

    public static abstract class RidingDetailPresenter extends BasePresenter<RidingDetailView> {
        public RidingDetailPresenter(RidingDetailView view, Context context) {
            super(view, context);
        }

        public abstract void loadData();
    }
}
