/*
 * Validates the password-change form held by the view and, once it passes, sends MD5 digests of
 * the old and new passwords through ChangePasswordRequest. The view is told onUpdateSuccess when
 * the callback delivers data. Each Call is handed to addCall on the presenter base.
 */
package com.ixnotia.app.setting.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.Md5Utils;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.setting.contract.UpdatePwdContract;
import com.ixnotia.app.setting.request.ChangePasswordRequest;

import retrofit2.Call;

public class ChangePasswordPresenter extends UpdatePwdContract.UpdatePwdPresenterBase {

    private ChangePasswordRequest passwordRequest;

    public ChangePasswordPresenter(UpdatePwdContract.UpdatePwdView view, Context context) {
        super(view, context);
        passwordRequest = new ChangePasswordRequest(context);
    }

    @Override
    public void submit() {
        // The checks run in this order and stop at the first failure: mismatch (code 3), empty old
        // password (code 4), new password under 6 characters (code 5). For example, "abc12" typed
        // twice passes the match check but fails the length check. getNewPassword must not return
        // null, since equals is called on it.
        if (!getView().getNewPassword().equals(getView().getRepeatPassword())) {
            getView().showMessage(3, context.getString(R.string.pwd_not_match));
            return;
        } else if (TextUtils.isEmpty(getView().getOldPassword())) {
            getView().showMessage(4, context.getString(R.string.old_pwd_empty));
            return;
        } else if (getView().getNewPassword().length() < 6) {
            getView().showMessage(5, context.getString(R.string.pwd_length_short));
            return;
        }

        // The raw passwords are not sent; each one goes through Md5Utils.md5 first.
        Call call = passwordRequest.changePassword(Md5Utils.md5(getView().getOldPassword()),
                Md5Utils.md5(getView().getNewPassword()),
                new ResultCallback(getView(), context) {
                    @Override
                    public void handleData(Object data) {
                        ChangePasswordPresenter.this.getView().onUpdateSuccess();
                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                });
        // changePassword has already enqueued the call before it is handed to addCall.
        addCall(call);
    }


}
