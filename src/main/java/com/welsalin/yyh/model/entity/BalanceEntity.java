/*
 * The user's coin balance from user/get_now_cion.
 */
package com.welsalin.yyh.model.entity;

public class BalanceEntity {
    private int coin;

    public int getCoin() {
        return coin;
    }
}
