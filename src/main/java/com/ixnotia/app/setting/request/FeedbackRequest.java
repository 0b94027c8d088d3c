/*
 * Wraps the feedback API call: the text goes in under "feedbackInfo", and the call is enqueued
 * with the given callback and returned.
 */
package com.ixnotia.app.setting.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class FeedbackRequest extends ContextHolder{

    public FeedbackRequest(Context context) {
        super(context);
    }

    public Call requestFeedback(String content, ResultCallback callback){
        Map<String, Object> params = Maps.newHashMap();
        // A null content is still put in the map, since HashMap accepts null values.
        params.put("feedbackInfo", content);

        Call call = ApiServiceFactory.getApiService().feedback(params);
        call.enqueue(callback);

        return call;
    }
}
