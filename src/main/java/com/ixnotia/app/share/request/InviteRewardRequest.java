/*
 * Fetches the invite reward amounts with getInviteReward, passing an empty map. It enqueues the
 * call so the typed callback receives an InviteRewardModel, and returns the Call for the caller to
 * keep.
 */
package com.ixnotia.app.share.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.share.model.InviteRewardModel;

import java.util.HashMap;

import retrofit2.Call;

public class InviteRewardRequest extends ContextHolder{

    public InviteRewardRequest(Context context) {
        super(context);
    }

    public Call requestInviteReward(ResultCallback<InviteRewardModel> callback){
        HashMap<String, Object> params = Maps.newHashMap();
        Call<Result<InviteRewardModel>> request = ApiServiceFactory.getApiService().getInviteReward(params);

        // The callback's type parameter matches the Result<InviteRewardModel> call, so the data
        // arrives already typed.
        request.enqueue(callback);

        return request;
    }
}
