/*
 * Posted after a purchase inside the app (PayVipFragment posts "1" once VIP is bought).
 */
package com.welsalin.yyh.event;

public class PayEvent {
    public String result;

    public PayEvent(String result) {
        this.result = result;
    }
}
