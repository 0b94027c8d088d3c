/*
 * Builds the query for one user's riding summary, enqueues it on the shared API service and
 * returns the Call.
 */
package com.ixnotia.app.statistics.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.model.UserRidingInfoModel;

import java.util.Map;

import retrofit2.Call;

public class UserRidingInfoRequest extends ContextHolder {
    public UserRidingInfoRequest(Context context) {
        super(context);
    }

    public Call requestUserRidingInfo(int daysInfo, int days, int dateEnd, int toUid,
                                  ResultCallback<UserRidingInfoModel> callback) {
        Map<String, Object> params = Maps.newHashMap();
        // The key is spelled getDaysInfo and is sent only for a nonzero value. daliyDateEnd
        // follows the same rule, while days and toUid are always sent, even when 0.
        if (daysInfo != 0) {
            params.put("getDaysInfo", daysInfo);
        }
        params.put("days", days);
        if (dateEnd != 0) {
            params.put("daliyDateEnd", dateEnd);
        }
        params.put("toUid", toUid);
        Call<Result<UserRidingInfoModel>> call = ApiServiceFactory.getApiService().getUserRidingInfo(params);
        call.enqueue(callback);
        return call;
    }
}
