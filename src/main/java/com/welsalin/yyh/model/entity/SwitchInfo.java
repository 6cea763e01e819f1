/*
 * Holds on/off switches for payment, third-party login and sharing, parsed from JSON; getters
 * return the raw ints, so callers decide which numbers count as enabled. PlatInfo reads it from
 * its "android" key.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Describe : 一些开关信息
 */

public class SwitchInfo {
    /**
     * Each b-prefixed field is an int rather than a boolean; a missing key leaves it at 0.
     */
    @SerializedName(value = "ali_pay")
    private int bAliPayEnable;

    @SerializedName(value = "weixin_pay")
    private int bWXPayEnable;

    @SerializedName(value = "qq_login")
    private int bQQLoginEnable;

    @SerializedName(value = "weixin_login")
    private int bWXLoginEnable;

    // 分享开关
    private int bShareEnable;

    /**
     * Getters drop the b prefix, so getAliPayEnable reads bAliPayEnable.
     */
    public int getAliPayEnable() {
        return bAliPayEnable;
    }

    public void setAliPayEnable(int bAliPayEnable) {
        this.bAliPayEnable = bAliPayEnable;
    }

    public int getWXPayEnable() {
        return bWXPayEnable;
    }

    public void setWXPayEnable(int bWXPayEnable) {
        this.bWXPayEnable = bWXPayEnable;
    }

    public int getQQLoginEnable() {
        return bQQLoginEnable;
    }

    public void setQQLoginEnable(int bQQLoginEnable) {
        this.bQQLoginEnable = bQQLoginEnable;
    }

    public int getWXLoginEnable() {
        return bWXLoginEnable;
    }

    public void setWXLoginEnable(int bWXLoginEnable) {
        this.bWXLoginEnable = bWXLoginEnable;
    }

    public int getShareEnable() {
        return bShareEnable;
    }

    public void setShareEnable(int bShareEnable) {
        this.bShareEnable = bShareEnable;
    }
}
