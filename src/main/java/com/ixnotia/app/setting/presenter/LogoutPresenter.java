/*
 * Runs logout for the settings screen: it fires the logout API call through
 * SettingsRequest.requestSettings and calls onLogoutSuccess on the view once data arrives.
 */
package com.ixnotia.app.setting.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.setting.contract.SettingContract;
import com.ixnotia.app.setting.request.SettingsRequest;

import retrofit2.Call;

public class LogoutPresenter extends SettingContract.SettingPresenterBase {
    private SettingsRequest settingsRequest;

    public LogoutPresenter(SettingContract.SettingView view, Context context) {
        super(view, context);
        settingsRequest = new SettingsRequest(context);
    }

    @Override
    public void logout() {
        // requestSettings sends the API's logout call with no parameters and enqueues it before
        // returning it here.
        Call call = settingsRequest.requestSettings(new ResultCallback(getView(), context) {
            @Override
            public void handleData(Object data) {
                LogoutPresenter.this.getView().onLogoutSuccess();
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        });
        addCall(call);
    }
}
