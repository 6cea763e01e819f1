/*
 * Signs the user in by password, SMS code or third-party account. Each way fills AccountModel with
 * what the server returns and posts a LoginEvent on EventBus: code 0 on success, -1 with the
 * message otherwise. The screens that started the login act on the event.
 */
package com.welsalin.yyh.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welsalin.yyh.App;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.event.BindPhoneEvent;
import com.welsalin.yyh.event.LoginEvent;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.model.entity.AccountInfo;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.third.AuthUser;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LoginHelper {
    private static final int LOGIN_TYPE_PASSWORD = 1;
    public static final int LOGIN_TYPE_MESSAGE = 2;
    private static final int LOGIN_TYPE_THIRD = 3;

    private static final String SOURCE = "android";

    /**
     * Sends the password with a timestamp (seconds) and a sign, the MD5 of id + password +
     * timestamp, which the server checks before the password.
     */
    public static void login(String phone, final String password) {
        AccountModel.getInstance().setLoginType(LOGIN_TYPE_PASSWORD);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        ApiClient.getInstance().getAccountService()
                .login(phone, password, "0", "0", SOURCE, appVersion(), timestamp, sign(phone, password, timestamp))
                .compose(RequestSchedulers.<AccountInfo>transformData())
                .subscribe(new LoginSubscriber() {
                    @Override
                    protected void onSuccess(AccountInfo info) {
                        AccountModel.getInstance().setLoginPwd(password);
                        super.onSuccess(info);
                    }
                });
    }

    public static void loginByPhone(String phone, String code) {
        AccountModel.getInstance().setLoginType(LOGIN_TYPE_MESSAGE);
        ApiClient.getInstance().getAccountService()
                .loginByMessage(phone, code, 0, 0, SOURCE)
                .compose(RequestSchedulers.<AccountInfo>transformData())
                .subscribe(new LoginSubscriber());
    }

    /**
     * When the server wants a phone bound to the account first, a BindPhoneEvent of type 1 goes
     * out before the LoginEvent, which then carries the server's message.
     */
    public static void authUser(final AuthUser user) {
        AccountModel.getInstance().setLoginType(LOGIN_TYPE_THIRD);
        ApiClient.getInstance().getAccountService()
                .loginByThirdParty(user.getType(), user.getUnionId(), SOURCE, user.getNickName(), user.getAvatar(), 0, 0)
                .compose(RequestSchedulers.<BaseResult<AccountInfo>>transformResult())
                .subscribe(new ResponseSubscriber<BaseResult<AccountInfo>>() {
                    @Override
                    protected void onSuccess(BaseResult<AccountInfo> result) {
                        if (result.data.getNeedBindPhone()) {
                            EventBus.getDefault().post(new BindPhoneEvent(1, user));
                            EventBus.getDefault().post(new LoginEvent(-1, result.msg));
                        } else {
                            AccountModel.getInstance().setSessionId(result.data.getSessionId());
                            EventBus.getDefault().post(new LoginEvent(0, result.msg));
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        EventBus.getDefault().post(new LoginEvent(-1, msg));
                    }
                });
    }

    /**
     * Keeps the new password for signing in again, then signs in with it.
     */
    public static void savePassword(String phone, String password) {
        AccountModel.getInstance().setLoginPwd(password);
        AccountModel.getInstance().writeToCache();
        login(phone, password);
    }

    private static class LoginSubscriber extends ResponseSubscriber<AccountInfo> {
        @Override
        protected void onSuccess(AccountInfo info) {
            AccountModel.getInstance().setSessionId(info.getSessionId());
            EventBus.getDefault().post(new LoginEvent(0, null));
        }

        @Override
        protected void onFailure(String msg) {
            EventBus.getDefault().post(new LoginEvent(-1, msg));
        }
    }

    private static String sign(String id, String password, String timestamp) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((id + password + timestamp).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String appVersion() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
