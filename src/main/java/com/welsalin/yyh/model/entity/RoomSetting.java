/*
 * A live room's entry setting: type 1 open, 2 entered with a key, 3 paid at a price. host is
 * true when the broadcaster sets it up and false when a viewer is asked for it.
 */
package com.welsalin.yyh.model.entity;

public class RoomSetting {
    private boolean host;
    private int type;
    private String key;
    private String price;

    public RoomSetting(boolean host, int type, String key, String price) {
        this.host = host;
        this.type = type;
        this.key = key;
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getPrice() {
        return price;
    }
}
