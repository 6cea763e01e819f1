/*
 * Posted when a third-party sign-in is cancelled or denied, so the waiting screen can stop
 * waiting; type names the third party (1 is WeChat).
 */
package com.welsalin.yyh.event;

public class AuthDismissEvent {
    public int type;

    public AuthDismissEvent(int type) {
        this.type = type;
    }
}
