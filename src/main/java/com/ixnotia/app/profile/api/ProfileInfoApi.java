/*
 * Sends a partial profile update. Each argument becomes a map entry only when it carries a value,
 * and the map goes to the updateProfile service call, which is enqueued and returned.
 */
package com.ixnotia.app.profile.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class ProfileInfoApi extends ContextHolder {
    public ProfileInfoApi(Context context) {
        super(context);
    }

    public Call updateProfile(String cityCode, long birthTime, String nickName,
            int gender, double weight, int height, ResultCallback callback) {
        // only non-empty and non-zero values are sent
        Map<String, Object> map = Maps.newHashMap();
        if (!TextUtils.isEmpty(cityCode)) {
            map.put("cityCode", cityCode);
        }
        // Because zero and empty both mean absent, this method cannot set a field to 0 or to an
        // empty string. For example, weight 0.0 is simply omitted, and so is -0.0, since it
        // compares equal to 0.
        if (birthTime != 0) {
            map.put("birthTime", birthTime);
        }
        if (!TextUtils.isEmpty(nickName)) {
            map.put("nickName", nickName);
        }
        if (gender != 0) {
            map.put("gender", gender);
        }
        if (weight != 0) {
            map.put("weight", weight);
        }
        if (height != 0) {
            map.put("height", height);
        }

        Call call = ApiServiceFactory.getApiService().updateProfile(map);
        call.enqueue(callback);
        return call;
    }

}
