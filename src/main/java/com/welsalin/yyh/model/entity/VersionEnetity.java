/*
 * Wraps the update info found under the "android" key of the version response; getAndroid returns
 * null when that key is absent.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Describe : 最新的数据
 */

public class VersionEnetity {
    @SerializedName(value = "android")
    private UpdateInfo android;

    public UpdateInfo getAndroid() {
        return android;
    }

    public void setAndroid(UpdateInfo android) {
        this.android = android;
    }
}
