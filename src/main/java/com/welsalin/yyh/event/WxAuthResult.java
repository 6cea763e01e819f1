/*
 * What WXEntryActivity broadcasts after a WeChat sign-in: status 0 with the authorization code,
 * or -1 with the reason.
 */
package com.welsalin.yyh.event;

import java.io.Serializable;

public class WxAuthResult implements Serializable {
    private int status;
    private String msg;
    private String code;

    public WxAuthResult(int status, String msg, String code) {
        this.status = status;
        this.msg = msg;
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }
}
