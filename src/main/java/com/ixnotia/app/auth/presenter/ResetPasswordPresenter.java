/*
 * Resets a forgotten password. It compares the two new-password entries, then sends the phone, the
 * code and both entries MD5-hashed through ResetPasswordApi, and tells the view on success.
 */
package com.ixnotia.app.auth.presenter;

import android.content.Context;

import com.ixnotia.app.R;
import com.ixnotia.app.auth.api.ResetPasswordApi;
import com.ixnotia.app.auth.contract.PasswordContract;
import com.ixnotia.app.common.utils.Md5Utils;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

public class ResetPasswordPresenter extends PasswordContract.Presenter {

    private ResetPasswordApi api;

    public ResetPasswordPresenter(PasswordContract.View view, Context context) {
        super(view, context);
        api = new ResetPasswordApi(context);

    }

    @Override
    public void submit() {
        // Compares the raw strings case-sensitively, so getNewPassword must not return null. No
        // empty or length check is made here.
        if (!getView().getNewPassword().equals(getView().getNewPasswordRepeat())) {
            getView().showMessage(3, context.getString(R.string.pwd_not_match));
            return;
        }

        // The two entries are hashed separately. Equal inputs give equal hashes, so the server
        // receives a matching pair.
        addCall(api.resetPassword(getView().getPhone(), getView().getCode(), Md5Utils.md5(getView().getNewPassword()), Md5Utils.md5(getView().getNewPasswordRepeat()), new ResultCallback(getView(), context) {
            @Override
            public void handleData(Object data) {
                getView().onResetSuccess();
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }

}
