/*
 * Uploads one image file as a multipart request and delivers the parsed result to the caller's
 * callback. uploadAvatar builds the file part, takes the service from ApiServiceFactory, enqueues
 * the call and returns it still running, so AvatarPresenter can hand it to addCall.
 */
package com.ixnotia.app.profile.api;

import android.content.Context;

import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.profile.model.AvatarResultModel;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class AvatarApi extends ContextHolder {
    public AvatarApi(Context context) {
        super(context);
    }

    public Call uploadAvatar(File file, ResultCallback<AvatarResultModel> callback) {
        HashMap<String, RequestBody> map = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("photo", file.getName(), body);

        Call<Result<AvatarResultModel>> call = ApiServiceFactory.getApiService().uploadAvatar(map, filePart);
        call.enqueue(callback);
        return call;
    }
}
