/*
 * Builds and enqueues the daily-data request for two sports that share one endpoint. The two
 * methods differ only in which saved date decides whether to ask for a new secret. The date is
 * compared with preDateSquat or preDateLiftArm, which DailyDataPresenter.saveDailyData writes
 * after each handled response. So getSecret=1 is sent until a response for that sport has been
 * saved on the current day.
 */
package com.ixnotia.app.simplesports.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class DailyDataApi extends ContextHolder {

    private String today;
    private Context context;

    public DailyDataApi(Context context) {
        super(context);
        this.context = context;
        // Fixed when the instance is built, so an instance kept past midnight keeps comparing
        // against the day it was created.
        today = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public Call getSquatData(String date, int type, ResultCallback<Map<String, Object>> resultCallback) {

        Map<String, Object> prams = Maps.newHashMap();

        prams.put("type", type);
        // A null or empty date leaves dailyDate out of the request. LiftArmFragment.getDate
        // returns null, so its requests never carry dailyDate.
        if (!TextUtils.isEmpty(date)) {
            prams.put("dailyDate", date);
        }
        // ask for a new secret once per day
        String preDate = PrefsUtils.getString(context, "preDateSquat", "");
        if (!preDate.equals(today)) {
            prams.put("getSecret",1);
        }

        Call<Result<Map<String, Object>>> call = ApiServiceFactory
                .getApiService()
                .getSimpleSportsDailyData(prams);
        call.enqueue(resultCallback);
        return call;
    }

    public Call getLiftArmData(String date, int type,ResultCallback<Map<String, Object>> resultCallback){
        Map<String, Object> prams = Maps.newHashMap();

        prams.put("type",type);
        if (!TextUtils.isEmpty(date)) {
            prams.put("dailyDate", date);
        }
        String preDate=PrefsUtils.getString(context,"preDateLiftArm","");
        if(!preDate.equals(today)){
            prams.put("getSecret",1);
        }

        Call<Result<Map<String,Object>>> call=ApiServiceFactory
                .getApiService()
                .getSimpleSportsDailyData(prams);
        call.enqueue(resultCallback);
        return call;
    }


}
