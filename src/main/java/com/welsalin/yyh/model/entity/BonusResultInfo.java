/*
 * One receiver of a red packet in the list from Redbagredis/get_red_list_new; the rows are read by BonusResultAdapter.
 */
package com.welsalin.yyh.model.entity;

public class BonusResultInfo {
    private String nickname;
    private String money;

    public String getNickName() {
        return nickname;
    }

    public String getMoney() {
        return money;
    }
}
