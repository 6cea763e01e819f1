/*
 * The reply to SessionUtils.requestUserInfo: code 0 with the signed-in user, or another code with
 * the message to show.
 */
package com.welsalin.yyh.event;

import com.welsalin.yyh.model.entity.UserEntity;

public class UserInfoEvent {
    private int code;
    private String message;
    private UserEntity user;

    public UserInfoEvent(int code, String message, UserEntity user) {
        this.code = code;
        this.message = message;
        this.user = user;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserEntity getUser() {
        return user;
    }
}
