/*
 * Posted by the search kind picker with the kind chosen (主播, 房间号 or 宝贝).
 */
package com.welsalin.yyh.event;

public class SearchTitleEvent {
    private String title;

    public SearchTitleEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
