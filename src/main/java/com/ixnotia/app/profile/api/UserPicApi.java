/*
 * Wraps five picture requests: one multipart upload of a cover picture and four queries, each
 * returning a list of UserPicModel. Every method builds its parameter map, takes the service from
 * ApiServiceFactory, enqueues the call with the given callback and returns it already running.
 */
package com.ixnotia.app.profile.api;

import android.content.Context;

import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.profile.model.UserPicModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UserPicApi extends ContextHolder {
    public UserPicApi(Context context) {
        super(context);
    }

    public Call uploadCoverPic(File file, ResultCallback<List<UserPicModel>> callback) {
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("coverPic", file.getName(), body);

        Call<Result<List<UserPicModel>>> call = ApiServiceFactory.getApiService().uploadCoverPic(map, filePart);
        call.enqueue(callback);
        return call;
    }

    public Call getCoverPics(ResultCallback<List<UserPicModel>> callback) {
        // An empty map, so the cover list request carries no parameters from this side.
        Map<String, Object> map = new HashMap<>();
        Call<Result<List<UserPicModel>>> call = ApiServiceFactory.getApiService().getCoverPics(map);
        call.enqueue(callback);
        return call;
    }

    /**
     * The three id lookups differ only in the service method they call. Each sends the int under
     * the same key id with no check, so 0 or a negative id is sent as it is.
     */
    public Call getPicsById(int id, ResultCallback<List<UserPicModel>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Call<Result<List<UserPicModel>>> call = ApiServiceFactory.getApiService().getPicsById(map);
        call.enqueue(callback);
        return call;
    }

    public Call getPicsByOwner(int id, ResultCallback<List<UserPicModel>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Call<Result<List<UserPicModel>>> call = ApiServiceFactory.getApiService().getPicsByOwner(map);
        call.enqueue(callback);
        return call;
    }

    public Call getPicsByTag(int id, ResultCallback<List<UserPicModel>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Call<Result<List<UserPicModel>>> call = ApiServiceFactory.getApiService().getPicsByTag(map);
        call.enqueue(callback);
        return call;
    }
}
