/*
 * The WeChat OAuth reply: the token exchange gives access_token, openid and unionid, the user info
 * gives the user's nickname and head image; a refusal gives errcode and errmsg instead.
 */
package com.welsalin.yyh.model.entity.third;

import com.google.gson.annotations.SerializedName;

public class WXUser {
    @SerializedName(value = "errcode")
    private int errCode;
    @SerializedName(value = "errmsg")
    private String errMsg;
    @SerializedName(value = "access_token")
    private String accessToken;
    @SerializedName(value = "openid")
    private String openId;
    @SerializedName(value = "unionid")
    private String unionId;
    @SerializedName(value = "nickname")
    private String nickName;
    @SerializedName(value = "headimgurl")
    private String headImgUrl;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
