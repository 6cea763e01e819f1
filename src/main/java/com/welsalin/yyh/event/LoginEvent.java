/*
 * The outcome of a login that LoginHelper posts on EventBus: code 0 is success, any other code
 * comes with the message to show.
 */
package com.welsalin.yyh.event;

public class LoginEvent {
    public int code;
    public String message;

    public LoginEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
