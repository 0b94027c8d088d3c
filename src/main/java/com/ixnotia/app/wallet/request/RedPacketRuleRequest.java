/*
 * Starts the red packet rule fetch: fetchRedPacketRule sends an empty parameter map through
 * ApiServiceFactory's service, enqueues the call with the given callback and returns it so the
 * presenter can register it.
 */
package com.ixnotia.app.wallet.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.wallet.model.RedPacketRuleModel;

import java.util.HashMap;

import retrofit2.Call;

public class RedPacketRuleRequest extends ContextHolder {

    public RedPacketRuleRequest(Context context) {
        super(context);
    }

    public Call fetchRedPacketRule(ResultCallback<RedPacketRuleModel> callback) {
        // No parameters are put in, so the request carries an empty map.
        HashMap<String, Object> params = Maps.newHashMap();
        Call<Result<RedPacketRuleModel>> call = ApiServiceFactory.getApiService().getRedPacketRule(params);
        // Enqueuing makes the fetch asynchronous; the result comes back through the callback.
        call.enqueue(callback);
        return call;
    }

}
