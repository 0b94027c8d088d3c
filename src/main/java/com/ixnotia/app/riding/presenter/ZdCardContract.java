package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.riding.model.ZdCardModel;

import java.util.List;

/**
 * The view supplies the meters ridden (getRidingMeters) and the minutes left, and receives the
 * card list. loadZdCards takes no arguments.
 */
public interface ZdCardContract {

    public interface ZdCardView extends BaseView {
        void showZdCards(List<ZdCardModel> list);

        int getRidingMeters();

        int getRemainingMinutes();
    }

    public abstract class ZdCardPresenter extends BasePresenter<ZdCardView> {
        public ZdCardPresenter(ZdCardView view, Context context) {
            super(view, context);
        }

        public abstract void loadZdCards();
    }
}
