/*
 * One row of the fan ranking: a fan and the coins of the gifts they gave.
 */
package com.welsalin.yyh.model.entity;

public class FeverEntity {
    private String nickname;
    private int fever;

    public String getNickname() {
        return nickname;
    }

    public int getFever() {
        return fever;
    }
}
