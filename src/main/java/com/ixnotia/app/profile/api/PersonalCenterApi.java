/*
 * Requests the personal-center summary with an empty parameter map and delivers the parsed
 * PersonalCenterModel to the given callback. The call is enqueued before it is returned, so the
 * caller gets a running request it may cancel but must not enqueue again, since a Retrofit call
 * runs only once.
 */
package com.ixnotia.app.profile.api;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.profile.model.PersonalCenterModel;

import java.util.HashMap;

import retrofit2.Call;

public class PersonalCenterApi extends ContextHolder {
    public PersonalCenterApi(Context context) {
        super(context);
    }

    public Call getPersonalCenter(ResultCallback<PersonalCenterModel> callback) {
        HashMap<String, Object> map = Maps.newHashMap();

        Call<Result<PersonalCenterModel>> call = ApiServiceFactory.getApiService().getPersonalCenter(map);

        call.enqueue(callback);
        return call;
    }
}
