/*
 * Builds the request body for a reward; all fields are public and renamed for JSON, and the
 * free-coin amount sits one level down inside a PayInfo object under "pay_info".
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Describe : 打赏请求请求体
 */

public class RewardReq {
    @SerializedName(value = "reward_type")
    public String rewardType; // 打赏类型

    /**
     * The JSON key is spelled "objec_type" exactly as the annotation gives it, so renaming it
     * changes the sent body.
     */
    @SerializedName(value = "objec_type")
    public String objecType; // 对象类型

    @SerializedName(value = "object_id")
    public String objectId; // 对象Id

    @SerializedName(value = "pay_info")
    public PayInfo payInfo;

    @SerializedName(value = "num")
    public int num; // 商品数量

    @SerializedName(value = "vgoods_id")
    public String goodsId; // 商品Id

    /**
     * freeCoin is not stored directly but wrapped in a new PayInfo, so it serializes as
     * {"pay_info":{"input_free_coin":...}}.
     */
    public RewardReq(String rewardType, String objecType, String objectId, String freeCoin, int num, String goodsId) {
        this.rewardType = rewardType;
        this.objecType = objecType;
        this.objectId = objectId;
        this.payInfo = new PayInfo(freeCoin);
        this.num = num;
        this.goodsId = goodsId;
    }

    public static class PayInfo {
        @SerializedName(value = "input_free_coin")
        public String freeCoin;

        public PayInfo(String freeCoin) {
            this.freeCoin = freeCoin;
        }
    }
}
