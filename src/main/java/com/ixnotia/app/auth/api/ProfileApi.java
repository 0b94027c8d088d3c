/*
 * Sends a partial profile update. Only the fields that carry a usable value go into the request
 * map, so the server receives just what the caller set.
 */
package com.ixnotia.app.auth.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class ProfileApi extends ContextHolder {

    public ProfileApi(Context context) {
        super(context);
    }

    /**
     * Empty nicknames and zero or negative numbers are left out. For example, gender 0 with height
     * 170 gives a map that holds only height. A call with every argument at its default sends an
     * empty map.
     */
    public Call updateProfile(String nickName, long birthTime, int gender, double weight, int height, ResultCallback callback) {
        Map<String, Object> params = Maps.newHashMap();
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        if (birthTime > 0) {
            params.put("birthTime", birthTime);
        }
        if (gender > 0) {
            params.put("gender", gender);
        }
        if(weight > 0){
            params.put("weight", weight);
        }
        if(height > 0){
            params.put("height", height);
        }
        final Call call = ApiServiceFactory.getApiService().updateProfile(params);
        call.enqueue(callback);
        return call;
    }

}
