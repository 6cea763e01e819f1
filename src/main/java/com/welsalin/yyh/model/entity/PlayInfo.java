/*
 * Carries one playback stream's details as mostly public fields that callers read and write
 * directly; it is Serializable and is the element type of RecordInfo.FileSet.playInfoList.
 */
package com.welsalin.yyh.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Describe : 播放信息
 */

public class PlayInfo implements Serializable{
    public String liveId;
    public List<String> url;
    public String rtmp;
    public int definition;
    public int vbitrate;
    public int vheight;
    public int vwidth;
    public String fly;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves rtmp, fly and title out of the printed text.
     */
    @Override
    public String toString() {
        return "PlayInfo{" +
                "liveId='" + liveId + '\'' +
                ", url='" + url + '\'' +
                ", definition=" + definition +
                ", vbitrate=" + vbitrate +
                ", vheight=" + vheight +
                ", vwidth=" + vwidth +
                '}';
    }
}
