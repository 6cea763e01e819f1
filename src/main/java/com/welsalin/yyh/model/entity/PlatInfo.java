/*
 * Holds platform settings parsed from JSON by Gson, with @SerializedName mapping server keys onto
 * the Java fields. Most flags stay raw ints; only the phone-binding flag becomes a boolean in its
 * getter, and the "android" object is parsed into a nested SwitchInfo.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Describe : 平台信息
 */

public class PlatInfo {
    @SerializedName(value = "flat_name")
    private String flatName;

    @SerializedName(value = "allow_third_login")
    private int allowThirdLogin;

    @SerializedName(value = "allow_web_share")
    private int allowWebShare;

    /**
     * Stored as the raw int from "bind_phone"; callers read it through getNeedBindPhone.
     */
    @SerializedName(value = "bind_phone")
    private int needBindPhone;

    @SerializedName(value = "user_agreement")
    private String userAgreement;

    @SerializedName(value = "android")
    private SwitchInfo switchInfo;

    @SerializedName(value = "web_phone")
    private String telephone;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getAllowThirdLogin() {
        return allowThirdLogin;
    }

    public void setAllowThirdLogin(int allowThirdLogin) {
        this.allowThirdLogin = allowThirdLogin;
    }

    public int getAllowWebShare() {
        return allowWebShare;
    }

    public void setAllowWebShare(int allowWebShare) {
        this.allowWebShare = allowWebShare;
    }

    /**
     * True only when the stored value is exactly 1; 0, 2 or a missing key (which leaves the int at
     * 0) all give false.
     */
    public boolean getNeedBindPhone() {
        return (needBindPhone==1);
    }

    public void setNeedBindPhone(int needBindPhone) {
        this.needBindPhone = needBindPhone;
    }

    /**
     * A null name, for example when "flat_name" is missing, is replaced by an empty string and
     * kept, so this getter never returns null.
     */
    public String getFlatName() {
        if (flatName==null)
            flatName="";
        return flatName;
    }

    public void setFlatName(String flatName) {
        this.flatName = flatName;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public SwitchInfo getSwitchInfo() {
        return switchInfo;
    }

    public void setSwitchInfo(SwitchInfo switchInfo) {
        this.switchInfo = switchInfo;
    }

    /**
     * Prints only the name and the three int flags; userAgreement, switchInfo and telephone are
     * left out.
     */
    @Override
    public String toString() {
        return "PlatInfo{" +
                "flatName='" + flatName + '\'' +
                ", allowThirdLogin=" + allowThirdLogin +
                ", allowWebShare=" + allowWebShare +
                ", needBindPhone=" + needBindPhone +
                '}';
    }
}
