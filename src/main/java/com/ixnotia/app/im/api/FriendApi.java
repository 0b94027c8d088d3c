/*
 * Wraps the friend endpoints. Each method builds a new parameter map, gets the matching call from
 * ApiServiceFactory's service and enqueues it with the given callback, so results arrive
 * asynchronously. It returns the started call so the caller can keep hold of it.
 */
package com.ixnotia.app.im.api;

import android.content.Context;

import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class FriendApi extends ContextHolder{
    public FriendApi(Context context) {
        super(context);
    }

    /**
     * The friend id is sent under the key friendUid, and deleteFriend reuses that key, so a rename
     * must touch both methods.
     */
    public Call addFriend(int friend_uid, ResultCallback<String> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("friendUid",friend_uid);
        Call<Result<String>> call = ApiServiceFactory.getApiService().addFriend(params);
        call.enqueue(callback);
        return call;
    }

    public Call deleteFriend(int friend_uid,ResultCallback<String> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("friendUid",friend_uid);
        Call<Result<String>> call = ApiServiceFactory.getApiService().deleteFriend(params);
        call.enqueue(callback);
        return call;
    }


    /**
     * offset and limit pass through unchecked. For example, offset 20 with limit 10 is sent as
     * exactly those two numbers, and the server decides what page that means.
     */
    public Call getFriends(int offset, int limit, ResultCallback<ListModel<UserModel>> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("offset",offset);
        params.put("limit",limit);
        Call<Result<ListModel<UserModel>>> call = ApiServiceFactory.getApiService().getFriendList(params);
        call.enqueue(callback);
        return call;
    }
}
