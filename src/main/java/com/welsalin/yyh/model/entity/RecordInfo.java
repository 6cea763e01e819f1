/*
 * Models a recorded-video response: a code and message, a total count, and one FileSet whose
 * "playSet" array becomes a list of PlayInfo entries. Gson fills the public fields directly.
 */
package com.welsalin.yyh.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Describe : 录播信息Bean
 */

public class RecordInfo implements Serializable{

    public int code;
    public String message;
    public String totalCount;
    public FileSet fileSet;

    public static class FileSet implements Serializable {

        public String fileId;
        public String fileName;
        public String status;
        public int duration;

        @SerializedName(value = "image_url")
        public String imageUrl;

        @SerializedName(value = "playSet")
        public List<PlayInfo> playInfoList;

    }
}
