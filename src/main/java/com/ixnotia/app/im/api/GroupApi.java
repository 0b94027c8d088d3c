/*
 * Wraps the group endpoints. Each method fills a new parameter map, asks ApiServiceFactory's
 * service for the matching call, enqueues it with the callback and returns the started call. Only
 * getGroupDetail changes its parameters depending on an argument.
 */
package com.ixnotia.app.im.api;

import android.content.Context;

import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.im.model.GroupInfoModel;
import com.ixnotia.app.im.model.GroupModel;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class GroupApi extends ContextHolder{
    public GroupApi(Context context) {
        super(context);
    }


    /**
     * fetch works as a flag. Only the value 1 adds the extra keys; any other value sends the id
     * alone and ignores count.
     */
    public Call getGroupDetail(int id, int fetch,int count,ResultCallback<GroupModel> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("id",id);
        // Example: id 7, fetch 1, count 2 sends {id:7, fatchGroupDynamicInfo:1, count:2}. With
        // fetch 0 it sends just {id:7}.
        if(fetch==1){
            params.put("fatchGroupDynamicInfo",fetch);
            params.put("count",count);
        }
        Call<Result<GroupModel>> call = ApiServiceFactory.getApiService().getGroupInfo(params);
        call.enqueue(callback);
        return call;
    }


    /**
     * targetUid and id are sent under separate keys; id carries the group, so swapping the two
     * arguments would still compile but would send the wrong values.
     */
    public Call inviteMember(int targetUid, int id,ResultCallback<String> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("targetUid",targetUid);
        params.put("id",id);
        Call<Result<String>> call = ApiServiceFactory.getApiService().inviteGroupMember(params);
        call.enqueue(callback);
        return call;
    }


    public Call getGroups(int offset, int limit,ResultCallback<ListModel<GroupInfoModel>> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("limit",limit);
        params.put("offset",offset);
        Call<Result<ListModel<GroupInfoModel>>> call = ApiServiceFactory.getApiService().getGroupList(params);
        call.enqueue(callback);
        return call;
    }


    /**
     * groupId is required in the map alongside the paging values. Nothing here checks that it is
     * positive or that limit is above zero.
     */
    public Call getGroupMembers(int groupId, int offset, int limit,ResultCallback<ListModel<UserModel>> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("groupId",groupId);
        params.put("limit",limit);
        params.put("offset",offset);
        Call<Result<ListModel<UserModel>>> call = ApiServiceFactory.getApiService().getGroupMemberList(params);
        call.enqueue(callback);
        return call;
    }
}
