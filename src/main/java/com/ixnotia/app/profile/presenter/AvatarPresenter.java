/*
 * Connects the avatar screen to AvatarApi. uploadAvatar reads the file from the view and starts
 * the upload, and the parsed result goes back to the view either as an error message or through
 * onAvatarUploaded. The view is fetched again inside the callback when the response arrives.
 */
package com.ixnotia.app.profile.presenter;

import android.content.Context;

import com.ixnotia.app.R;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.profile.api.AvatarApi;
import com.ixnotia.app.profile.callback.AvatarContract;
import com.ixnotia.app.profile.model.AvatarResultModel;

public class AvatarPresenter extends AvatarContract.Presenter {
    private AvatarApi avatarApi;


    public AvatarPresenter(AvatarContract.View view, Context context) {
        super(view, context);
        avatarApi = new AvatarApi(context);
    }

    @Override
    public void uploadAvatar() {
        // getAvatarFile is read when uploadAvatar runs, so the view must already hold the chosen
        // file. A null file throws inside AvatarApi before any request starts.
        addCall(avatarApi.uploadAvatar(getView().getAvatarFile(), new ResultCallback<AvatarResultModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(AvatarResultModel data) {
                // The message comes from a string resource; a null result goes no further.
                if (data == null) {
                    getView().showMessage(3, context.getString(R.string.avatar_upload_fail));
                    return;
                }
                getView().onAvatarUploaded(data);
            }
        }));
    }
}
