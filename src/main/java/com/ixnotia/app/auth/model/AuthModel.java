package com.ixnotia.app.auth.model;

import com.ixnotia.app.common.model.UserModel;

/**
 * The signed-in session the server answers to a login: its token and the user.
 */
public class AuthModel {
    private String loginToken;
    private UserModel userInfo;

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public UserModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserModel userInfo) {
        this.userInfo = userInfo;
    }
}
