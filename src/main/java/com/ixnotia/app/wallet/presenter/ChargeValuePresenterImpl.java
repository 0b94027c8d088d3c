/*
 * Shows the fixed charge options: loadChargeValues takes the list ChargeValueRequest builds
 * locally and hands it straight to the view, with no network call and nothing passed to addCall.
 */
package com.ixnotia.app.wallet.presenter;

import android.content.Context;

import com.ixnotia.app.wallet.contract.ChargeValueContract;
import com.ixnotia.app.wallet.request.ChargeValueRequest;

public class ChargeValuePresenterImpl extends ChargeValueContract.ChargeValuePresenter {
    private ChargeValueRequest request;

    public ChargeValuePresenterImpl(ChargeValueContract.ChargeValueView view, Context context) {
        super(view, context);
        request = new ChargeValueRequest(context);
    }

    @Override
    public void loadChargeValues() {
        getView().showChargeValues(request.getChargeValues());
    }
}
