/*
 * Saves the profile fields shown on the view through ProfileInfoApi, reading all six values from
 * the view at the moment saveUserInfo runs. ProfileInfoApi drops any field left at zero or empty,
 * so a save may send only some fields.
 */
package com.ixnotia.app.profile.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.profile.api.ProfileInfoApi;
import com.ixnotia.app.profile.callback.UserInfoContract;

public class ProfileInfoPresenter extends UserInfoContract.Presenter {
    private ProfileInfoApi infoApi;


    public ProfileInfoPresenter(UserInfoContract.View view, Context context) {
        super(view, context);
        infoApi = new ProfileInfoApi(context);
    }

    @Override
    public void saveUserInfo() {
        addCall(infoApi.updateProfile(
                getView().getCityCode(),
                getView().getBirthTime(),
                getView().getNickname(),
                getView().getGender(),
                getView().getWeight(),
                getView().getHeight(),
                new ResultCallback(getView(), context) {
                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }

                    // This raw callback ignores the response body: any data, including null, leads
                    // to onSaveSuccess.
                    @Override
                    public void handleData(Object data) {
                        getView().onSaveSuccess();
                    }
                }));
    }
}
