/*
 * The signed-in account: whether it is logged in, how (1 password, 2 SMS code, 3 third party),
 * the password to sign in with again and the session id the api requests carry. It is read from
 * the stored copy when first used; writeToCache stores it.
 */
package com.welsalin.yyh.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsalin.yyh.App;

public class AccountModel {
    private static final String PREFS = "account";

    private static AccountModel instance;

    private boolean login;
    private int loginType;
    private String loginPwd;
    private String sessionId;

    public static synchronized AccountModel getInstance() {
        if (instance == null) {
            instance = new AccountModel();
            SharedPreferences prefs = prefs();
            instance.login = prefs.getBoolean("login", false);
            instance.loginType = prefs.getInt("login_type", 0);
            instance.loginPwd = prefs.getString("login_pwd", null);
            instance.sessionId = prefs.getString("session_id", null);
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Forgets the account in memory; the stored copy changes only with writeToCache.
     */
    public void reset() {
        login = false;
        loginType = 0;
        loginPwd = null;
        sessionId = null;
    }

    public void writeToCache() {
        prefs().edit()
                .putBoolean("login", login)
                .putInt("login_type", loginType)
                .putString("login_pwd", loginPwd)
                .putString("session_id", sessionId)
                .apply();
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
