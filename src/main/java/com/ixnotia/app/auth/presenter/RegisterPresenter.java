/*
 * Handles sign-up. It checks the password, then registers through RegisterApi with the phone, the
 * code and the MD5-hashed password. On success it stores the session and the app-wide model much
 * as a password login does, and then calls the view's submit. Phone and code are passed on without
 * local checks, so only the server response judges them.
 */
package com.ixnotia.app.auth.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.api.RegisterApi;
import com.ixnotia.app.auth.api.SessionStore;
import com.ixnotia.app.auth.contract.AuthContract;
import com.ixnotia.app.auth.model.AuthModel;
import com.ixnotia.app.common.utils.Md5Utils;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

public class RegisterPresenter extends AuthContract.Presenter {

    private RegisterApi api;
    private SessionStore session;

    public RegisterPresenter(AuthContract.View view, Context context) {
        super(view, context);
        api = new RegisterApi(context);
        session = new SessionStore();
    }

    @Override
    public void authenticate() {
        final String password = getView().getPassword();

        if (TextUtils.isEmpty(password)) {
            getView().showMessage(3, "请输入密码");
            return;
        }

        // Length is counted on the raw input before hashing, so five characters are rejected and
        // six pass.
        if (password.length() < 6) {
            getView().showMessage(4, context.getString(R.string.pwd_length_short));
            return;
        }

        // The invite code is always null here, so RegisterApi never sends one from this screen.
        addCall(api.register(getView().getPhone(), getView().getCode(), Md5Utils.md5(password),null, new ResultCallback<AuthModel>(getView(), context) {

            @Override
            public void handleData(final AuthModel authModel) {
                // A null model reuses message code 3, the same code as the empty-password prompt.
                if (authModel == null) {
                    getView().showMessage(3, context.getString(R.string.reg_fail));
                    return;
                }
                //标记用户数据注册
                com.umeng.analytics.MobclickAgent.onProfileSignIn("" + authModel.getUserInfo().getId());
                //缓存注册信息
                session.saveCredentials(getView().getPhone(), password);
                // Unlike a password login, user info is not saved to SessionStore. It only reaches
                // MyApplication.authModel.
                session.saveLoginToken(authModel.getLoginToken());
                session.saveUserId(authModel.getUserInfo().getId());
                //缓存用户
                MyApplication.authModel = authModel;

                //初始化运动项的缓存结果
                PrefsUtils.putString(context,"simpleSportsSecretSquat","");
                PrefsUtils.putString(context,"preDateSquat","");
                PrefsUtils.putString(context,"simpleSportsSecretLiftArm","");
                PrefsUtils.putString(context,"preDateLiftArm","");
                // Completion is signalled through the view's submit method.
                getView().submit();
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
