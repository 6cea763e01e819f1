/*
 * Posted by LoginHelper when the server wants a phone bound to a third-party account before it
 * signs in (type 1); getUser gives the third-party user to bind it to.
 */
package com.welsalin.yyh.event;

import com.welsalin.yyh.model.entity.third.AuthUser;

public class BindPhoneEvent {
    public int type;
    private AuthUser user;

    public BindPhoneEvent(int type, AuthUser user) {
        this.type = type;
        this.user = user;
    }

    public AuthUser getUser() {
        return user;
    }
}
