package com.ixnotia.app.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.ixnotia.app.common.model.UserModel;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The signed-in user as kept on the phone between starts: the account (mobile and a salted digest
 * of the password, never the password itself), the login token, the user id and the user's
 * profile. clear() forgets them all.
 */
public class UserSession {
    private static final String PREFS_NAME = "user_session";
    private static final String MOBILE_KEY = "mobile";
    private static final String PASSWORD_KEY = "password";
    private static final String TOKEN_KEY = "loginToken";
    private static final String USER_ID_KEY = "userId";
    private static final String USER_INFO_KEY = "userInfo";

    private static UserSession instance;
    private SharedPreferences prefs;

    private UserSession(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Application application) {
        instance = new UserSession(application);
    }

    public static UserSession getInstance() {
        return instance;
    }

    public void saveCredentials(String mobile, String password) {
        prefs.edit().putString(MOBILE_KEY, mobile).putString(PASSWORD_KEY, digest(password)).apply();
    }

    /**
     * "salt:hash" of PBKDF2, so the file holds no password. Nothing needs the password back: the
     * automatic login sends the token, and the digest only marks the account as saved.
     */
    private static String digest(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns {mobile, password digest}; each is "" when not saved.
     */
    public String[] getAccount() {
        return new String[]{prefs.getString(MOBILE_KEY, ""), prefs.getString(PASSWORD_KEY, "")};
    }

    public void saveLoginToken(String loginToken) {
        prefs.edit().putString(TOKEN_KEY, loginToken).apply();
    }

    public String getToken() {
        return prefs.getString(TOKEN_KEY, "");
    }

    public void saveUserId(int userId) {
        prefs.edit().putInt(USER_ID_KEY, userId).apply();
    }

    public int getUserId() {
        return prefs.getInt(USER_ID_KEY, 0);
    }

    public void saveUserInfo(UserModel userInfo) {
        prefs.edit().putString(USER_INFO_KEY, new Gson().toJson(userInfo)).apply();
    }

    public UserModel getUserInfo() {
        return new Gson().fromJson(prefs.getString(USER_INFO_KEY, null), UserModel.class);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
