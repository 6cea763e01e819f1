/*
 * One hot-search word shown by the search page.
 */
package com.welsalin.yyh.model.entity;

public class SearchInfo {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
