/*
 * Describes an available app update read from JSON by Gson; only "changelog" and "update_open" are
 * renamed, and the other keys must match the field names. VersionEnetity holds one under its
 * "android" key.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Describe : 版本更新信息
 */

public class UpdateInfo {
    /**
     * No annotation, so the JSON key is "versionCode"; a missing key leaves 0.
     */
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    /**
     * The "changelog" text is stored here under the name updateLogo.
     */
    @SerializedName(value = "changelog")
    private String updateLogo;
    /**
     * Kept as the raw int; this class does not decide which value means updates are on.
     */
    @SerializedName(value = "update_open")
    private int updateOpen;

    public int getUpdateOpen() {
        return updateOpen;
    }

    public void setUpdateOpen(int updateOpen) {
        this.updateOpen = updateOpen;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateLogo() {
        return updateLogo;
    }

    public void setUpdateLogo(String updateLogo) {
        this.updateLogo = updateLogo;
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateLogo='" + updateLogo + '\'' +
                ", updateOpen=" + updateOpen +
                '}';
    }
}
