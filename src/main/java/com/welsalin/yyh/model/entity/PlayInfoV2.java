/*
 * Holds two stream addresses, flv and rtmp, as public fields with no logic.
 */
package com.welsalin.yyh.model.entity;

/**
 * Describe : 第2版的播放信息
 */

public class PlayInfoV2 {
    public String flv;
    public String rtmp;
}
