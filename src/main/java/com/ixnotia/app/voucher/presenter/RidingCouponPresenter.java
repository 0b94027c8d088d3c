/*
 * Turns each page request into a RidingCouponRequest call and sends the result back to the view.
 * onEvent unpacks amount and status from the varargs and registers the enqueued call with addCall.
 * The callback then chooses between showData, showEmptyView and showMessage.
 */
package com.ixnotia.app.voucher.presenter;

import android.content.Context;

import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.voucher.model.RidingCouponModel;
import com.ixnotia.app.voucher.request.RidingCouponRequest;

/**
 * Loads riding coupon pages for a ListView and reports each result back to that view.
 */
public class RidingCouponPresenter extends ListContract.ListPresenter<RidingCouponModel> {

    private RidingCouponRequest couponRequest;

    public RidingCouponPresenter(ListContract.ListView<RidingCouponModel> view, Context context) {
        super(view, context);
        couponRequest = new RidingCouponRequest(context);
    }

    @Override
    public void onEvent(final int offset, int limit, Object... params) {
        // params must hold a Double and then an Integer, as the fragment's (0.0, couponStatus)
        // does; any other type fails the cast with ClassCastException.
        double amount = (double) params[0];
        int status = (int) params[1];
        addCall(couponRequest.queryRidingCoupons(amount, status, limit, offset, new ResultCallback<ListModel<RidingCouponModel>>(getView(), this.context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(ListModel<RidingCouponModel> t) {
                if (t == null) {
                    // A null body sends code 3 with a fixed error text, which the fragment shows
                    // from args[1], and then switches to the empty view.
                    getView().showMessage(Integer.valueOf(3), "获取数据失败，请稍后再试");
                    getView().showEmptyView();
                } else {
                    // A non-empty list goes to showData. An empty page at an offset above 0 leaves
                    // the view unchanged.
                    if (t.getList() != null && t.getList().size() > 0) {
                        getView().showData(t);
                    } else if (offset == 0) {
                        // the first page came back empty
                        getView().showEmptyView();
                    }
                }
            }
        }));
    }


}
