/*
 * The recharge choices of wallet/recharge_conf: each pays money (yuan) for coin coins.
 */
package com.welsalin.yyh.model.entity;

import java.util.List;

public class RechListEntity {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private String money;
        private String coin;

        public String getMoney() {
            return money;
        }

        public String getCoin() {
            return coin;
        }
    }
}
