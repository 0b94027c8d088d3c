/*
 * Pairs the charge-value screen's view, which takes a whole list of ChargeValueModel entries at
 * once, with an abstract presenter tied to that view through BasePresenter; loadChargeValues is
 * the single operation an implementation must supply.
 */
package com.ixnotia.app.wallet.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.wallet.model.ChargeValueModel;

import java.util.List;

public interface ChargeValueContract {
    interface ChargeValueView extends BaseView {
        void showChargeValues(List<ChargeValueModel> list);
    }

    abstract class ChargeValuePresenter extends BasePresenter<ChargeValueView> {

        public ChargeValuePresenter(ChargeValueView view, Context context) {
            super(view, context);
        }

        public abstract void loadChargeValues();
    }
}
