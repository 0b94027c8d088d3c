/*
 * Pairs a view that supplies a payment amount and receives the resulting WXPayRequsetModel order
 * with an abstract presenter, bound through BasePresenter, whose requestWxPay an implementation
 * fills in to create that order.
 */
package com.ixnotia.app.wallet.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.common.model.WXPayRequsetModel;

public interface WxPayContract {
    interface WxPayView extends BaseView {
        double getAmount();

        void showWxPayOrder(WXPayRequsetModel wxPayOrder);
    }

    abstract class WxPayPresenter extends BasePresenter<WxPayView> {

        public WxPayPresenter(WxPayView view, Context context) {
            super(view, context);
        }

        public abstract void requestWxPay();
    }
}
