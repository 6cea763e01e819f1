/*
 * The reply of the login calls: the session the app sends with later requests and, for a
 * third-party login, whether a phone has to be bound first.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {
    @SerializedName(value = "session_id")
    private String sessionId;

    @SerializedName(value = "bind_phone")
    private int needBindPhone;

    public String getSessionId() {
        return sessionId;
    }

    /**
     * True only when "bind_phone" is 1.
     */
    public boolean getNeedBindPhone() {
        return needBindPhone == 1;
    }
}
