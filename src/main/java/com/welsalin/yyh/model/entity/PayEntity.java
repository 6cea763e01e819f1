/*
 * The reply of wallet/recharge: the WeChat payment the server prepared for the order.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the lowercase keys of the prepared payment onto camel-case fields; each value is
 * handed on as the reply gave it.
 */
public class PayEntity {
    @SerializedName(value = "appid")
    private String appId;
    @SerializedName(value = "partnerid")
    private String partnerId;
    @SerializedName(value = "prepayid")
    private String prepayId;
    /**
     * "package" is a Java keyword, so the field is named packageValue and SerializedName binds it
     * to the JSON key.
     */
    @SerializedName(value = "package")
    private String packageValue;
    @SerializedName(value = "noncestr")
    private String nonceStr;
    /**
     * Kept as a String, exactly as the reply gives it.
     */
    @SerializedName(value = "timestamp")
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
