/*
 * One replay of live/have_publish: a live the member has published.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

public class BackEntity {
    private String title;
    @SerializedName(value = "watch_count")
    private int watchCount;

    public String getTitle() {
        return title;
    }

    public int getWatchCount() {
        return watchCount;
    }
}
