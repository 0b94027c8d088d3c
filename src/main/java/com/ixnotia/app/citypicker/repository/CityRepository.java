/*
 * Requests the regions of one level under a parent code from the API service.
 */
package com.ixnotia.app.citypicker.repository;

import android.content.Context;

import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.citypicker.model.ProvinceCity;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class CityRepository extends ContextHolder {

    public CityRepository(Context context) {
        super(context);
    }

    /**
     * Sends level and pCode as query values, enqueues the request so the callback runs
     * asynchronously, and returns the call so the caller can keep track of it; for example, level
     * 2 with code 86 is the province request the pickers send.
     */
    public Call fetchCities(int level, int code, ResultCallback<List<ProvinceCity>> callback){
        Call<Result<List<ProvinceCity>>> call;
        Map<String, Object> map = new HashMap<>();
        map.put("level", level);
        map.put("pCode", code);
        call = ApiServiceFactory.getApiService().getProvinceCities(map);
        call.enqueue(callback);
        return call;
    }
}
