/*
 * A red packet as the wallet's red-bag calls return it; coin is what the user got from it.
 */
package com.welsalin.yyh.model.entity;

public class BonusInfo {
    private int coin;

    public int getCoin() {
        return coin;
    }
}
