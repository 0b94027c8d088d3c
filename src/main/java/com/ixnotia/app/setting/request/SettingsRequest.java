/*
 * Issues the logout API call with an empty parameter map, enqueues it with the caller's callback
 * and returns the Call.
 */
package com.ixnotia.app.setting.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.ResultCallback;

import java.util.HashMap;

import retrofit2.Call;

public class SettingsRequest extends ContextHolder{

    public SettingsRequest(Context context) {
        super(context);
    }

    public Call requestSettings(ResultCallback resultCallback){
        // The map stays empty; the service's logout method still takes it as its argument.
        HashMap<String, Object> params = Maps.newHashMap();
        Call call = ApiServiceFactory.getApiService().logout(params);
        call.enqueue(resultCallback);

        return call;
    }
}
