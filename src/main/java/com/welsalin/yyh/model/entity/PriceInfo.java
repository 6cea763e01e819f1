/*
 * One fee step of a paid live room, made by TradeEntity from the fee strings.
 */
package com.welsalin.yyh.model.entity;

public class PriceInfo {
    private int price;

    public void setPrice(int price) {
        this.price = price;
    }
}
