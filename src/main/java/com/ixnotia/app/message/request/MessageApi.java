/*
 * Builds the query map for the two message list requests, sends each one asynchronously with
 * Retrofit, and returns the call so the presenter can keep it. Both maps use the keys limit and
 * offset. The system method takes pageSize before offset, and the dynamic method takes offset
 * first.
 */
package com.ixnotia.app.message.request;

import android.content.Context;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.message.model.DynamicMessageModel;
import com.ixnotia.app.message.model.SystemMessageModel;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.network.ApiServiceFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MessageApi extends ContextHolder {

    public MessageApi(Context context) {
        super(context);
    }

    /**
     * The call is enqueued before it is returned, so the callback runs when the response arrives.
     * A Retrofit call cannot be enqueued twice, so the caller may keep this one but must not send
     * it again.
     */
    public Call loadSystemMessages(int pageSize, int offset, ResultCallback<ListModel<SystemMessageModel>> callback) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("limit", pageSize);//每页条数
        map.put("offset", offset);
        // Only the service method differs from loadDynamicMessages; the map has the same two
        // entries.
        Call<Result<ListModel<SystemMessageModel>>> loadSystemMessagesCall = ApiServiceFactory.getApiService().getSystemMessages(map);
        loadSystemMessagesCall.enqueue(callback);
        return loadSystemMessagesCall;
    }

    /**
     * Parameters come in the order offset then pageSize, the reverse of loadSystemMessages;
     * DynamicMessagePresenter passes them in this order.
     */
    public Call loadDynamicMessages(int offset, int pageSize, ResultCallback<ListModel<DynamicMessageModel>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", pageSize);//每页条数
        map.put("offset", offset);
        Call<Result<ListModel<DynamicMessageModel>>> loadDynamicMessagesCall = ApiServiceFactory.getApiService().getDynamicMessages(map);
        loadDynamicMessagesCall.enqueue(callback);
        return loadDynamicMessagesCall;
    }

}
