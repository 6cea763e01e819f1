/*
 * The body of live/start: the title of the room to open.
 */
package com.welsalin.yyh.model.entity;

public class LiveReq {
    private String title;

    public LiveReq(String title) {
        this.title = title;
    }
}
