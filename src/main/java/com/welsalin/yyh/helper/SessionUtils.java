/*
 * The signed-in session: requestUserInfo fetches the user behind it, clearSession ends it.
 */
package com.welsalin.yyh.helper;

import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.event.UserInfoEvent;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.model.UserModel;
import com.welsalin.yyh.model.entity.UserEntity;

import org.greenrobot.eventbus.EventBus;

public class SessionUtils {

    /**
     * Drops the session id and the user info and marks the account logged out, in memory and in
     * the stored copy; the login type and password stay for signing in again.
     */
    public static void clearSession() {
        AccountModel account = AccountModel.getInstance();
        account.setLogin(false);
        account.setSessionId(null);
        account.writeToCache();
        UserModel.getInstance().reset();
    }

    /**
     * Fills UserModel with the reply and posts it as a UserInfoEvent (code 0), or posts code -1
     * with the message.
     */
    public static void requestUserInfo() {
        ApiClient.getInstance().getUserService().getMyInfo()
                .compose(RequestSchedulers.<UserEntity>transformData())
                .subscribe(new ResponseSubscriber<UserEntity>() {
                    @Override
                    protected void onSuccess(UserEntity user) {
                        UserModel.getInstance().setUserInfo(user);
                        EventBus.getDefault().post(new UserInfoEvent(0, null, user));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        EventBus.getDefault().post(new UserInfoEvent(-1, msg, null));
                    }
                });
    }
}
