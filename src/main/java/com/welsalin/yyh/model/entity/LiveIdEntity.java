/*
 * The reply of live/start: the id of the live that was opened.
 */
package com.welsalin.yyh.model.entity;

public class LiveIdEntity {
    private String id;

    public String getId() {
        return id;
    }
}
