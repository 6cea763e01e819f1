/*
 * Reads the "room_id" value as an int into roomNum; a missing key leaves it at 0.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

public class RoomId {

    @SerializedName(value = "room_id")
    private int roomNum;

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

}
