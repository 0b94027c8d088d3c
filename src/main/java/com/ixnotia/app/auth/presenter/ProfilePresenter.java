/*
 * Validates and submits profile edits from two screens, chosen by the view's page name. It then
 * copies the accepted values into the in-memory MyApplication.authModel user info. submit runs
 * checks specific to each page and then calls updateProfile. updateProfile sends whatever the view
 * currently holds through ProfileApi, which drops unset fields. On success, the same view getters
 * are read again to decide which fields to copy locally.
 */
package com.ixnotia.app.auth.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.api.ProfileApi;
import com.ixnotia.app.auth.contract.ProfileContract;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

public class ProfilePresenter extends ProfileContract.Presenter {

    private ProfileApi api;

    public ProfilePresenter(ProfileContract.View view, Context context) {
        super(view, context);
        api = new ProfileApi(context);
    }

    @Override
    public void submit() {
        // Page names are compared as literal strings. A page that matches neither name runs no
        // checks and sends nothing.
        if ("PerfectInfoActivity".equals(getView().getPageName())) {//完善信息页面逻辑
            if (TextUtils.isEmpty(getView().getNickName())) {
                getView().showMessage(3, context.getString(R.string.nickname_is_empty));
                return;
            }

            // Gender 0 counts as unselected, which matches ProfileApi leaving out a gender of 0.
            if (getView().getGender() == 0) {
                getView().showMessage(4, context.getString(R.string.select_your_gender));
                return;
            }

            if (getView().getBirthday() <= 0) {
                getView().showMessage(5, context.getString(R.string.select_your_birthday));
                return;
            }
           updateProfile();
        }

        if ("PhysicalConditionActivity".equals(getView().getPageName())) {//身体状况逻辑
            if (getView().getWeight() <= 0 ) {
                getView().showMessage(6, context.getString(R.string.user_weight_error));
                return;
            }

            if (getView().getHeight() <= 0) {
                getView().showMessage(7, context.getString(R.string.user_height_error));
                return;
            }

            updateProfile();
        }

    }
    @Override
    public void updateProfile() {
        // This method can also be called directly, which skips submit's checks. Each field is then
        // filtered only by ProfileApi's rule that values must be positive or non-empty.
        addCall(api.updateProfile(getView().getNickName(), getView().getBirthday(), getView().getGender(), getView().getWeight(), getView().getHeight(), new ResultCallback(getView(), context) {
            @Override
            public void handleData(Object data) {
                // Values are read from the view again when the response arrives. Edits made while
                // the request is in flight are therefore the ones that get cached.
                if (!TextUtils.isEmpty(getView().getNickName())) {
                    MyApplication.authModel.getUserInfo().setNickName(getView().getNickName());
                }

                if (getView().getBirthday() > 0) {
                    MyApplication.authModel.getUserInfo().setBirthday(getView().getBirthday());
                }

                if (getView().getGender() != -1) {
                    MyApplication.authModel.getUserInfo().setGender(getView().getGender());
                }

                if (getView().getHeight() > 0) {
                    MyApplication.authModel.getUserInfo().setHeight(getView().getHeight());
                }

                if (getView().getWeight() > 0) {
                    MyApplication.authModel.getUserInfo().setWeight(getView().getWeight());
                }
                // Constellation and constellation name are never sent to the server and only
                // update the cached model. When both are set, the name is written last and wins.
                if (!TextUtils.isEmpty(getView().getConstellation())) {
                    MyApplication.authModel.getUserInfo().setConstellation(getView().getConstellation());
                }
                if (!TextUtils.isEmpty(getView().getConstellationName())) {
                    MyApplication.authModel.getUserInfo().setConstellation(getView().getConstellationName());
                }
                // BMI is also local only and is copied when it is positive.
                if (getView().getBmi()>0){
                    MyApplication.authModel.getUserInfo().setBmiData(getView().getBmi());
                }
                getView().onProfileUpdated();
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
