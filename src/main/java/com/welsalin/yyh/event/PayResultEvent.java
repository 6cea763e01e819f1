/*
 * Posted by WXPayEntryActivity when WeChat reports a payment; "0" means paid.
 */
package com.welsalin.yyh.event;

public class PayResultEvent {
    public String result;

    public PayResultEvent(String result) {
        this.result = result;
    }
}
