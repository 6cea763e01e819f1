/*
 * One row of the game record dialog.
 */
package com.welsalin.yyh.model.entity;

public class GameRecord {
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
