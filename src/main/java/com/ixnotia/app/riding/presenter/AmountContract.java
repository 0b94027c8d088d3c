package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * The view supplies the log id of the ride whose red packet is opened and receives its amount as a
 * double to display.
 */
public interface AmountContract {

    public interface AmountView extends BaseView {
        void showAmount(double amount);

        String getRewardRidingLogId();
    }

    public abstract class AmountPresenter extends BasePresenter<AmountView> {
        public AmountPresenter(AmountView view, Context context) {
            super(view, context);
        }

        public abstract void loadAmount();
    }
}
