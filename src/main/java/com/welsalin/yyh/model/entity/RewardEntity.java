/*
 * Receives a coin balance from the "balance_coin" key as a String.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

public class RewardEntity {
    @SerializedName(value = "balance_coin")
    public String balanceCoin;
}
