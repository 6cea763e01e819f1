/*
 * Holds trade settings parsed by Gson: recharge and withdrawal rates and units, prices, stream
 * addresses, share data and fee switches. Fee lists arrive as strings and are turned into
 * PriceInfo lists on first read, then cached in liveFrees and timeFress, so later calls return the
 * same list object. Switches stay raw ints, except isVipOpen, which yields a boolean.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易配置信息Entity，包括直播价格，推流地址等
 */

public class TradeEntity {
    @SerializedName(value = "recharge_rate")
    private int rRate;      //充值比例
    @SerializedName(value = "extract_rate")
    private int eRate;      //提现比例
    @SerializedName(value = "recharge_unit")
    private String rUnit;   //充值单位
    @SerializedName(value = "user_get_unit")
    private String uUnit;   //用户获得单位

    @SerializedName(value = "barrage_price")
    private int danmakuPrice;  //弹幕价格
    @SerializedName(value = "push_url")
    private String pushUrl; // 推流地址
    @SerializedName(value = "publish_url")
    private String publishUrl;

    @SerializedName(value = "vip_price")
    private int vipPrice; //用户VIP价格

    /**
     * Raw fee strings from "pay_live_fees"; each must parse as an int when getLiveFrees first
     * runs.
     */
    @SerializedName(value = "pay_live_fees")
    private List<String> payLiveFrees; // 直播收费标准

    private List<PriceInfo> liveFrees = null;

    @SerializedName(value = "share")
    private ShareEntity shareInfo;

    @SerializedName(value = "vip_open")
    private int isVipOpen;

    @SerializedName(value = "pay_live_open")
    private int payLiveOpen; // 直播收费开关

    @SerializedName(value = "pay_time_open")
    private int payTimeOpen; // 按时间收费开关

    @SerializedName(value = "share_allow")
    private int bShareEnable;

    /**
     * Same role as payLiveFrees for the timed fees from "pay_time_fees"; converted by
     * getTimeFress.
     */
    @SerializedName(value = "pay_time_fees")
    private List<String> payTimeFress; // 按时间收费标准

    private List<PriceInfo> timeFress = null;

    public ShareEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getrRate() {
        return rRate;
    }

    public int geteRate() {
        return eRate;
    }

    public String getrUnit() {
        return rUnit;
    }

    public void setrUnit(String rUnit) {
        this.rUnit = rUnit;
    }

    public String getuUnit() {
        return uUnit;
    }

    public void setuUnit(String uUnit) {
        this.uUnit = uUnit;
    }

    public void setrRate(int rRate) {
        this.rRate = rRate;
    }

    public void seteRate(int eRate) {
        this.eRate = eRate;
    }

    public int getDanmakuPrice() {
        return danmakuPrice;
    }

    public void setDanmakuPrice(int danmakuPrice) {
        this.danmakuPrice = danmakuPrice;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public int getPayLiveOpen() {
        return payLiveOpen;
    }

    /**
     * True only when the "vip_open" value is 1.
     */
    public boolean isVipOpen(){
        return (isVipOpen==1);
    }

    public int getPayTimeOpen() {
        return payTimeOpen;
    }

    public List<String> getPayLiveFrees() {
        return payLiveFrees;
    }

    /**
     * On the first call builds one PriceInfo per string, in order, via Integer.parseInt;
     * ["10","30"] gives prices 10 and 30. A null source list yields an empty list, which is still
     * cached. A non-integer string such as "1.5" throws NumberFormatException after liveFrees is
     * already assigned, so a later call returns the partly filled list.
     */
    public List<PriceInfo> getLiveFrees() {
        if (liveFrees==null){
            liveFrees = new ArrayList<>();
            if (payLiveFrees!=null){
                for (String fee : payLiveFrees){
                    PriceInfo priceInfo = new PriceInfo();
                    priceInfo.setPrice(Integer.parseInt(fee));
                    liveFrees.add(priceInfo);
                }
            }
        }
        return liveFrees;
    }

    /**
     * Works like getLiveFrees but reads payTimeFress and caches into timeFress.
     */
    public List<PriceInfo> getTimeFress() {
        if (timeFress==null){
            timeFress = new ArrayList<>();
            if (payTimeFress!=null){
                for (String fee : payTimeFress){
                    PriceInfo priceInfo = new PriceInfo();
                    priceInfo.setPrice(Integer.parseInt(fee));
                    timeFress.add(priceInfo);
                }
            }
        }
        return timeFress;
    }

    public int getShareEnable() {
        return bShareEnable;
    }

    public void setShareEnable(int bShareEnable) {
        this.bShareEnable = bShareEnable;
    }

    /**
     * Leaves out the fee lists, share data, VIP and fee switches.
     */
    @Override
    public String toString() {
        return "TradeEntity{" +
                "rRate=" + rRate +
                ", eRate=" + eRate +
                ", rUnit='" + rUnit + '\'' +
                ", uUnit='" + uUnit + '\'' +
                ", danmakuPrice=" + danmakuPrice +
                ", pushUrl='" + pushUrl + '\'' +
                ", publishUrl='" + publishUrl + '\'' +
                '}';
    }
}
