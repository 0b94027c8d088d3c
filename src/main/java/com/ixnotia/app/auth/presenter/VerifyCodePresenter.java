/*
 * Runs the SMS verification steps: checking a mobile number, sending a code on a channel and
 * verifying a code, each through VerifyCodeApi. Every request is registered with addCall. Failures
 * become view messages inside the shouldHandle overrides, which return true once they have
 * reported a result.
 */
package com.ixnotia.app.auth.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnotia.app.R;
import com.ixnotia.app.auth.api.VerifyCodeApi;
import com.ixnotia.app.auth.contract.SettingsContract;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

public class VerifyCodePresenter extends SettingsContract.Presenter {

    private VerifyCodeApi api;

    public VerifyCodePresenter(SettingsContract.View view, Context context) {
        super(view, context);
        this.api = new VerifyCodeApi(context);
    }

    @Override
    public void checkMobile() {
        // Unlike the other two methods, there is no empty-phone check here.
        addCall(api.sendSmsCode(getView().getPhone(), new ResultCallback(getView(), context) {
            @Override
            public void handleData(Object data) {
                // A normal success result reports false to the view. Only result code 2004 reports
                // true.
                getView().onPhoneChecked(false);
            }

            @Override
            public boolean shouldHandle(Result result) {
                // Code 2004 is caught here and reported as onPhoneChecked(true). Any other result
                // falls through with false.
                if(result.getCode() == 2004){
                    getView().onPhoneChecked(true);
                    return true;
                }
                return false;
            }
        }));
    }

    @Override
    public void verifyCode() {
        if (TextUtils.isEmpty(getView().getPhone())) {
            getView().showMessage(3, "请输入您的手机号");
            return;
        }
        if (TextUtils.isEmpty(getView().getCode())) {
            getView().showMessage(4, context.getString(R.string.verify_code_is_null));
            return;
        }
        // The channel from the view is sent with both the send request and the verify request.
        addCall(api.verifySmsCode(getView().getPhone(), getView().getCode(), getView().getChannel(), new ResultCallback(getView(), context) {
            @Override
            public void handleData(Object data) {
                getView().onVerifySuccess();
            }

            @Override
            public boolean shouldHandle(Result result) {
                // Any non-success code, whatever its cause, shows the same verify-code error
                // message.
                if (result.getCode() != ResultCallback.SUCCESS) {
                    getView().showMessage(4, context.getString(R.string.verify_code_error));
                    return true;
                }
                return false;
            }
        }));
    }

    @Override
    public void sendCode() {
        if (TextUtils.isEmpty(getView().getPhone())) {
            getView().showMessage(3, "请输入您的手机号");
            return;
        }
        addCall(api.sendSmsCodeByChannel(getView().getPhone(), getView().getChannel(), new ResultCallback(getView(), context) {
            @Override
            public void handleData(Object data) {
                getView().onCodeSent();
            }

            @Override
            public boolean shouldHandle(Result result) {
                // Any non-success code is reduced to the one send-failure message.
                if (result.getCode() != ResultCallback.SUCCESS) {
                    getView().showMessage(4, context.getString(R.string.get_verify_code_fail));
                    return true;
                }
                return false;
            }
        }));
    }

}
