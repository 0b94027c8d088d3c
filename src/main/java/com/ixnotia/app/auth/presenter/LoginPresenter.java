/*
 * Drives the login screen. It validates the phone and password from the view, then logs in through
 * LoginApi, either by password or by a stored token. On success it saves the session, sets the
 * app-wide MyApplication.authModel and tells the view. Every request is registered with addCall. A
 * null AuthModel is reported as a login failure, and shouldHandle never claims a result.
 */
package com.ixnotia.app.auth.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.auth.api.LoginApi;
import com.ixnotia.app.auth.api.SessionStore;
import com.ixnotia.app.auth.contract.LoginContract;
import com.ixnotia.app.auth.model.AuthModel;
import com.ixnotia.app.common.utils.Md5Utils;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

public class LoginPresenter extends LoginContract.Presenter {

    private LoginApi loginApi;
    private SessionStore session;

    public LoginPresenter(LoginContract.View view, Context context) {
        super(view, context);
        loginApi = new LoginApi(context);
        session = new SessionStore();
    }

    @Override
    public void login() {
        final String phone = getView().getPhone();
        final String password = getView().getPassword();

        // The phone is checked before the password, so when both are empty only the phone prompt
        // is shown.
        if (TextUtils.isEmpty(phone)) {
            getView().showMessage(3, "请输入您的手机号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            getView().showMessage(4, "请输入密码");
            return;
        }
        // The password goes to the server as an MD5 hash, while the plain input is what
        // saveCredentials receives below.
        addCall(loginApi.loginWithPassword(phone, Md5Utils.md5(password), new ResultCallback<AuthModel>(getView(), context) {
            @Override
            public void handleData(final AuthModel authModel) {
                if (authModel == null) {
                    getView().showMessage(7, "登录失败");
                    return;
                }
                //标记用户数据登录
                com.umeng.analytics.MobclickAgent.onProfileSignIn("" + authModel.getUserInfo().getId());
                //缓存登录数据
                session.saveCredentials(phone, password);
                // The token, user id and user info all come from the response. getUserInfo is
                // dereferenced without a null check, so a successful response has to carry user
                // info.
                session.saveLoginToken(authModel.getLoginToken());
                session.saveUserId(authModel.getUserInfo().getId());
                session.saveUserInfo(authModel.getUserInfo());
                //缓存用户
                MyApplication.authModel = authModel;

                //初始化运动项的缓存结果
                PrefsUtils.putString(context,"simpleSportsSecretSquat","");
                // Empties the four cached exercise entries after each successful password login.
                // RegisterPresenter clears the same four keys after sign-up.
                PrefsUtils.putString(context,"preDateSquat","");
                PrefsUtils.putString(context,"simpleSportsSecretLiftArm","");
                PrefsUtils.putString(context,"preDateLiftArm","");
                getView().onLoginSuccess();
            }

            @Override
            public boolean shouldHandle(Result result) {
                // Returns false for every result, so no result gets special handling on this
                // screen.
                return false;
            }
        }));
    }

    @Override
    public void autoLogin() {
        //判断输入的token和userid是否直接为空的数据
        if (!TextUtils.isEmpty(getView().getLoginToken()) && getView().getUserId() > 0) {
            // Token login saves only the token and the user id, not credentials or user info.
            // MyApplication.authModel still receives the full model.
            addCall(loginApi.loginWithToken(getView().getLoginToken(), getView().getUserId(), new ResultCallback<AuthModel>(getView(), context) {
                @Override
                public void handleData(AuthModel authModel) {
                    if (authModel == null) {
                        getView().showMessage(7, "登录失败");
                        return;
                    }
                    //标记用户数据登录
                    com.umeng.analytics.MobclickAgent.onProfileSignIn("" + authModel.getUserInfo().getId());
                    session.saveLoginToken(authModel.getLoginToken());
                    session.saveUserId(authModel.getUserInfo().getId());
                    //缓存用户
                    MyApplication.authModel = authModel;
                    getView().onLoginSuccess();
                }

                @Override
                public boolean shouldHandle(Result result) {
                    return false;
                }
            }));
        } else {
            // Unless the token is non-empty and the user id is positive, no request is made and
            // the view is detached instead.
            getView().detach();
        }
    }

}
