/*
 * Same paging body as LiveListReq, with page, pagesize and a nested condition, plus longitude and
 * latitude strings that Gson writes under their own field names because they carry no
 * SerializedName.
 */
package com.welsalin.yyh.model.req;

import com.google.gson.annotations.SerializedName;

public class NearListReq {
    
    @SerializedName(value = "page")
    public String pageNum;
    @SerializedName(value = "pagesize")
    public String pageSize;
    @SerializedName(value = "condition")
    public LiveListCondition condition;
    public String longitude;
    public String latitude;
    
    public NearListReq(String pageNum, String pageSize, LiveListCondition condition, String longitude, String latitude) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.condition = condition;
        this.longitude = longitude;
        this.latitude = latitude;
    }

}
