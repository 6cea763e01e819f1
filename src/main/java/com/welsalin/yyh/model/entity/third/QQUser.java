/*
 * Gson fills four private string fields from the JSON keys openid, nickname, figureurl_qq_2 and
 * sex; the class declares no accessors.
 */
package com.welsalin.yyh.model.entity.third;

import com.google.gson.annotations.SerializedName;

public class QQUser {
    @SerializedName(value = "openid")
    private String uid;
    @SerializedName(value = "nickname")
    private String nickName;
    @SerializedName(value = "figureurl_qq_2")
    private String headImgUrl;
    @SerializedName(value = "sex")
    private String sex;

}
