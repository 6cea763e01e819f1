/*
 * The user's treasure-box address and its review status (1 under review, 2 approved, -1
 * rejected, anything else none yet).
 */
package com.welsalin.yyh.model.entity;

public class BoxInfo {
    private int status;
    private String address;

    public int getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }
}
