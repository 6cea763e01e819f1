/*
 * Gson-mapped holder for one user id, read from and written to the JSON key tencent_uid; the
 * constructor and the setter both replace that single field.
 */
package com.welsalin.yyh.model.entity.element;

import com.google.gson.annotations.SerializedName;

public class HOST {

    @SerializedName(value = "tencent_uid")
    private String tencentUid;
    
    public HOST(String tencentUid) {
        this.tencentUid = tencentUid;
    }
    
    public String getTencentUid() {
        return tencentUid;
    }
    
    public void setTencentUid(String tencentUid) {
        this.tencentUid = tencentUid;
    }

}
