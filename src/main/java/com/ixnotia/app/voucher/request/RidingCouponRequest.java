/*
 * Builds the query map for one page of riding coupons and enqueues it on the shared API service.
 * The callback gets the result asynchronously, and the returned Call lets the caller keep track of
 * the request.
 */
package com.ixnotia.app.voucher.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.voucher.model.RidingCouponModel;

import java.util.Map;

import retrofit2.Call;

public class RidingCouponRequest extends ContextHolder {

    public RidingCouponRequest(Context context) {
        super(context);
    }

    public Call queryRidingCoupons(double amount, int status, int limit, int offset,
                                   ResultCallback<ListModel<RidingCouponModel>> callback) {
        Map<String, Object> params = Maps.newHashMap();
        // amount and status are only sent when set
        if (amount != 0) {
            // A value of 0 counts as unset, so the fragment's 0.0 amount is never sent.
            params.put("amount", amount);
        }
        if (status != 0) {
            // A status of 0, for example from missing fragment arguments, sends no status key.
            params.put("status", status);
        }
        // limit and offset are always sent; a second page of 10 goes out as limit 10, offset 10.
        params.put("limit", limit);
        params.put("offset", offset);

        Call<Result<ListModel<RidingCouponModel>>> call = ApiServiceFactory.getApiService().getRidingCoupons(params);
        call.enqueue(callback);
        return call;
    }

}
