/*
 * Paging request body that Gson writes with pageNum and pageSize as the strings page and pagesize,
 * plus a nested condition object carrying ismulat.
 */
package com.welsalin.yyh.model.req;

import com.google.gson.annotations.SerializedName;

public class LiveListReq {

    @SerializedName(value = "page")
    public String pageNum;
    @SerializedName(value = "pagesize")
    public String pageSize;
    @SerializedName(value = "condition")
    public LiveListCondition condition;
    
    public LiveListReq(String pageNum, String pageSize, LiveListCondition condition) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.condition = condition;
    }
    
    
}
