/*
 * The user's wallet card and ticket info from the wallet calls; it travels to AddCardDialog.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardEntity implements Serializable {
    @SerializedName(value = "get_ticket")
    private int ticket;
    @SerializedName(value = "card_code")
    private String cardCode;
    @SerializedName(value = "true_name")
    private String trueName;
    private String bank;

    public int getTicket() {
        return ticket;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getBank() {
        return bank;
    }
}
