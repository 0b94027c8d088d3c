/*
 * Fetches one page of trade details: fetchTradeDetails puts limit and offset into a parameter map,
 * gets the call from ApiServiceFactory, enqueues it with the given callback and returns it for the
 * presenter to track.
 */
package com.ixnotia.app.wallet.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.wallet.model.TradeDetailsModel;

import java.util.Map;

import retrofit2.Call;

public class TradeDetailsRequest extends ContextHolder {

    public TradeDetailsRequest(Context context) {
        super(context);
    }

    /**
     * Takes limit before offset, the reverse of TradeDetailsPresenter.onEvent's order.
     */
    public Call fetchTradeDetails(int limit, int offset, ResultCallback<ListModel<TradeDetailsModel>> callback) {
        Map<String, Object> params = Maps.newHashMap();
        // Both values are sent as given with no range check; for example, limit 20 with offset 40
        // asks for the page after the first forty entries.
        params.put("limit", limit);
        params.put("offset", offset);
        Call<Result<ListModel<TradeDetailsModel>>> call = ApiServiceFactory.getApiService().getTradeDetails(params);
        call.enqueue(callback);
        return call;
    }

}
