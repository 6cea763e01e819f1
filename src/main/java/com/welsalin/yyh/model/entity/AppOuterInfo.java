/*
 * The reply of account/init_info: platform settings and trade settings.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

public class AppOuterInfo {
    @SerializedName(value = "plat_info")
    private PlatInfo platInfo;

    @SerializedName(value = "trade_info")
    private TradeEntity tradeInfo;

    public PlatInfo getPlatInfo() {
        return platInfo;
    }

    public TradeEntity getTradeInfo() {
        return tradeInfo;
    }
}
