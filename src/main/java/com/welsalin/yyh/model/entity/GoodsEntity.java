/*
 * One virtual gift of reward/get_vgoods_list: its id, name and price in coins.
 */
package com.welsalin.yyh.model.entity;

public class GoodsEntity {
    private String id;
    private String name;
    private int price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }
}
