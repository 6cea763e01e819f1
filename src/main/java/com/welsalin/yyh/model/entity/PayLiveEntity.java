/*
 * The body of the paid-viewing calls: the live id of the room paid for (the signed-in viewer pays).
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

public class PayLiveEntity {
    @SerializedName(value = "live_id")
    public String liveId;

    public PayLiveEntity(String liveId) {
        this.liveId = liveId;
    }
}
