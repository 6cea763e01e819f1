/*
 * A gift received in a live room; a red-packet gift carries its bonus id and type.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so a gift can be put whole into an Intent extra or a Bundle; the SerializedName
 * keys let Gson fill the same fields from the snake_case keys of the gift's JSON.
 */
public class GiftInfo implements Serializable {
    @SerializedName(value = "send_user_pic")
    private String sendUserPic;
    @SerializedName(value = "send_user_name")
    private String sendUserName;
    @SerializedName(value = "bonus_id")
    private String bonusId;
    @SerializedName(value = "bonus_type")
    private String bonusType;

    /**
     * Builds a gift in code with the same four values Gson would read from send_user_pic,
     * send_user_name, bonus_id and bonus_type, kept exactly as given.
     */
    public GiftInfo(String sendUserPic, String sendUserName, String bonusId, String bonusType) {
        this.sendUserPic = sendUserPic;
        this.sendUserName = sendUserName;
        this.bonusId = bonusId;
        this.bonusType = bonusType;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getBonusId() {
        return bonusId;
    }

    public String getBonusType() {
        return bonusType;
    }
}
