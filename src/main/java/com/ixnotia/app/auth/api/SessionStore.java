/*
 * A thin instance wrapper that forwards each save to the UserSession singleton. Presenters use it
 * to persist credentials, login token, user id and user info without calling the singleton
 * directly. It holds no state of its own.
 */
package com.ixnotia.app.auth.api;

import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.common.utils.UserSession;

/**
 * desc: 存储用户的信息 如 账号、密码、LoginToken、UserId、UserInfo
 */
public class SessionStore {

    public void saveCredentials(String mobile, String pwd) {
        UserSession.getInstance().saveCredentials(mobile, pwd);
    }

    public void saveLoginToken(String loginToken) {
        UserSession.getInstance().saveLoginToken(loginToken);
    }

    public void saveUserId(int userId) {
        UserSession.getInstance().saveUserId(userId);
    }

    public void saveUserInfo(UserModel userInfo) {
        UserSession.getInstance().saveUserInfo(userInfo);
    }

}
