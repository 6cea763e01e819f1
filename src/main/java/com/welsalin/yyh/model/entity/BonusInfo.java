/*
 * A red packet as the wallet's red-bag calls return it; coin is what the user got from it (or, as
 * sent, its total), bonus_id the packet sent.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

public class BonusInfo {
    private int coin;
    @SerializedName(value = "bonus_id")
    private String bonusId;

    public String getBonusId() {
        return bonusId;
    }

    public int getCoin() {
        return coin;
    }
}
